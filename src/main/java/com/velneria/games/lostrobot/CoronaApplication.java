/*
 * Hooks into the Corona runtime at app start. Once the runtime has loaded, it creates the ad
 * singleton and starts caching a SmartWall. It also exposes three Java functions to Lua under the
 * global table googleCall.
 */
package com.velneria.games.lostrobot;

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
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}

	/**
	 * Only onLoaded does work, and the other lifecycle callbacks are empty.
	 */
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		
		@Override
		public void onLoaded(CoronaRuntime runtime) {
			AirPush.Instance();

			AirPush.Instance().CacheSmartWall();
			
			LuaState L = runtime.getLuaState();
			
			// Register functions for Corona
			NamedJavaFunction[] luaFunctions = { new AdsInit(), new Ads(), new PollfishInit() };
			// Lua reaches each function by its getName value, for example googleCall.ads("banner",
			// true).
			L.register("googleCall", luaFunctions);

			// Pop the registered table off the stack
			L.pop(1);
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
