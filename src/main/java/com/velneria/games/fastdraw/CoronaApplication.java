/*
 * Hooks into the Corona runtime at startup. Once a runtime loads, it builds the ad singleton,
 * starts caching a smartwall, and exposes three Java functions to Lua.
 */
package com.velneria.games.fastdraw;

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

	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		@Override
		public void onLoaded(CoronaRuntime runtime) {	
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();
			
			LuaState L = runtime.getLuaState();
			NamedJavaFunction[] luaFunctions = {
					new AdsInit(),
					new Ads(),
					new PollfishInit()
			};
			L.register("googleCall", luaFunctions);
			// register leaves the new googleCall table on the Lua stack, so it is popped to keep
			// the stack balanced; Lua then calls, for example, googleCall.ads("banner", true).
			L.pop(1);
		}

		@Override
		public void onExiting(CoronaRuntime runtime) {
		}

		@Override
		public void onResumed(CoronaRuntime runtime) {
		}

		@Override
		public void onStarted(CoronaRuntime runtime) {
		}

		@Override
		public void onSuspended(CoronaRuntime runtime) {
		}
	}
}
