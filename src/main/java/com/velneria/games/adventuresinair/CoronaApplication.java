/*
 * Hooks Corona runtime startup to build the AirPush singleton, start caching a smartwall, and
 * register AdsInit, Ads and PollfishInit under the Lua table googleCall, so Lua reaches Ads as
 * googleCall.ads.
 */
package com.velneria.games.adventuresinair;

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
			// Constructing the singleton here configures the ad library before any Lua call can
			// reach it.
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();

			LuaState L = runtime.getLuaState();
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new AdsInit(),
				new Ads(),
				new PollfishInit()
			};

			L.register("googleCall", luaFunctions); 
            		// register leaves the module table on the Lua stack; popping it returns the
            		// stack to how the runtime handed it over.
            		L.pop(1);
		}

		/**
		 * This and the remaining lifecycle callbacks are empty.
		 */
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
