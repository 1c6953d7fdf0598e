package com.velneria.games.adventures;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

public class CoronaApplication extends Application {
	@Override
	public void onCreate() {
		// Use this method to initialize anything you need to globally before
		// any of the
		// activities in your application are started.

		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}

	// Event handler for Corona runtime events
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		@Override
		public void onLoaded(CoronaRuntime runtime) {
			// The first call builds AirPush, whose constructor reads the Corona activity, so this
			// runs after the runtime has loaded rather than in onCreate.
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();
			LuaState luaState = runtime.getLuaState();

			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
					new AdsInit(),
					new Ads(),
					new PollfishInit()
					};

			// The functions are reached from Lua by their getName() values, such as
			// googleCall.ads. register leaves the table on the Lua stack, so it is popped.
			luaState.register("googleCall", luaFunctions);
			luaState.pop(1);
		}

		@Override
		public void onStarted(CoronaRuntime runtime) {
		}

		@Override
		public void onSuspended(CoronaRuntime runtime) {
		}

		@Override
		public void onResumed(CoronaRuntime runtime) {
		}

		@Override
		public void onExiting(CoronaRuntime runtime) {
		}
	}
}
