package com.velneria.games.flappyduck;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

/**
 * Application class that handles Corona's runtime events.
 */
public class CoronaApplication extends Application
{
	/**
	 * Called when this application is starting.
	 */
	@Override
	public void onCreate() {
		// Subscribe to Corona runtime life-cycle events.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}
	
	/**
	 * Implements Corona's runtime event listener interface.
	 * This class is added as a listener in the CoronaApplication.onCreate() method.
	 */
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		/**
		 * Called when a Corona runtime has been loaded.
		 * Initialises the ad network and registers the Lua APIs.
		 * 
		 *@param runtime Provides access to the Corona runtime that has been loaded.
		 */
		@Override
		public void onLoaded(final CoronaRuntime runtime) {
			// Initialise Ad Networks
			AirPush.Instance();

			// Cache SmartWall Ad at app startup
			AirPush.Instance().CacheSmartWall();


			// Add APIS to Corona
			LuaState L = runtime.getLuaState();
			// nFuncs must equal the number of entries filled below. Any slot left unfilled stays
			// null in the registered array.
			int nFuncs = 3;
			int nRec   = 1;
			
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[nFuncs];
			// In Lua each function is reached as googleCall.<getName()>, for example
			// googleCall.ads for Ads. Only the names matter, not the array order.
			luaFunctions[0] = new AdsInit();
			luaFunctions[1] = new Ads();
			luaFunctions[2] = new PollfishInit();
			// register builds the googleCall table and leaves it on the Lua stack. Popping nRec,
			// which is 1, removes that table so the stack is back as it was.
			L.register("googleCall", luaFunctions);
			L.pop(nRec);
		}
		
		/**
		 * Called when the runtime has started.
		 * 
		 * @param runtime Provides access to the Corona runtime that has started executing.
		 */
		@Override
		public void onStarted(CoronaRuntime runtime) {
		}

		/**
		 * Called whenever the runtime is suspended.
		 * 
		 * @param runtime Provides access to the Corona runtime that has suspended.
		 */
		@Override
		public void onSuspended(CoronaRuntime runtime) {
		}

		/**
		 * Called whenever the runtime is resumed.
		 * 
		 * @param runtime Provides access to the Corona runtime that has resumed.
		 */
		@Override
		public void onResumed(CoronaRuntime runtime) {
		}

		/**
		 * Called just before the runtime goes away.
		 * 
		 *@param runtime Provides access to the Corona runtime that is being destroyed.
		 */
		@Override
		public void onExiting(CoronaRuntime runtime) {
		}
	}
}
