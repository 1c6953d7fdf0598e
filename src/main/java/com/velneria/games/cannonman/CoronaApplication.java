package com.velneria.games.cannonman;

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
		// The listener is added when the application is created, so it is in place before the
		// Corona runtime loads.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}
	
	/** This class is for registering a Lua function library with Corona. */
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		/** 
		 * Called after the Corona runtime has been created and just before executing the "main.lua" file.
		 */
		@Override
		public void onLoaded(CoronaRuntime runtime) {	
			// The AirPush instance is built here, before main.lua runs, so later Lua ad calls
			// reuse it. The second Instance() returns the same object and starts caching a
			// smartwall at startup.
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();
			LuaState luaState = runtime.getLuaState();
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[]
			{
					new AdsInit(), 
					new Ads(),
					new PollfishInit()
					
			};
			// Each function becomes a field of the global table googleCall, named by its
			// getName(). For example, Ads is reached as googleCall.ads.
			luaState.register("googleCall", luaFunctions);
			// Remove the library from the stack since it has already been added under a global variable.
			luaState.pop(1);
		}
		
		/** 
		 * Called just after the Corona runtime has executed the "main.lua" file.
		 */
		@Override
		public void onStarted(CoronaRuntime runtime) {	
			// EMPTY
		}

		/** 
		 * Called just after the Corona runtime has been suspended which pauses all rendering, audio, timers,
		 * and other Corona related operations. This can happen when another Android activity (ie: window) has
		 * been displayed, when the screen has been powered off, or when the screen lock is shown.
		 */
		@Override		 		
		public void onSuspended(CoronaRuntime runtime) {	
			// EMPTY
		}

		/** 
		 * Called just after the Corona runtime has been resumed after a suspend. 
		 */
		@Override
		public void onResumed(CoronaRuntime runtime) {	
			// EMPTY
		}
		
		/** 
		 * Called just before the Corona runtime terminates.
		 * This happens when the Corona activity is being destroyed which happens when the user presses the Back button
		 * on the activity, when the native.requestExit() method is called in Lua, or when the activity's finish()
		 * method is called. This does not mean that the application is exiting.
		 */
		@Override
		public void onExiting(CoronaRuntime runtime) {	
			// EMPTY
		}
	}
}
