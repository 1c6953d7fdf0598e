package com.velneria.games.DinoRun;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

public class CoronaApplication extends Application 
{
	/** Called well in advance of Activity creation. Good place to set up listeners. */
	@Override
	public void onCreate() 
	{
    	// Set up an event handler for the Corona runtime.
    	CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());    	
	}

	/**
	 * Once the Lua runtime has loaded, this exposes native ad functions to Lua.
	 */
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener 
	{
		public void onLoaded(CoronaRuntime runtime) 
		{
			// Building the singleton here sets up the SDK before any Lua call. A smartwall is then
			// cached up front so the first show can use it.
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();

			LuaState L = runtime.getLuaState();
			
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] 
			{ new AdsInit(), new Ads(), new PollfishInit() };
			
			// Lua reaches each function as a field of googleCall named by its getName(), for
			// example googleCall.ads.
			String libName = "googleCall";
			L.register(libName, luaFunctions);
			
			// pop the library table pushed by register
			L.pop(1);
        }
        
		// Called when the runtime instance is initially started and begins running.
		public void onStarted(CoronaRuntime runtime) { }

		// Called when the runtime instance is temporarily suspended and never unloaded. This happens for a brief moment when a native window pops up.
		public void onSuspended(CoronaRuntime runtime) { }

		// Called when the runtime is restarted after previously being suspended but not unloaded. This happens for a brief moment when a native window is closed.
		public void onResumed(CoronaRuntime runtime) { }
			
		// Called when the runtime is stopped and also unloaded. This happens when the Activity is being fully closed or destroyed.
		public void onExiting(CoronaRuntime runtime) {}
	}
}
