/*
 * Hooks this game into the Corona runtime. onCreate adds a listener whose onLoaded readies
 * AirPush, caches its smart wall and publishes AdsInit and Ads to Lua as the table googleCall. The
 * other runtime callbacks do nothing.
 */
package com.velneria.games.conquer_dicewars;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Registers the Lua bindings once the Corona runtime has loaded.
 */
public class CoronaApplication extends Application {
    
	@Override
    public void onCreate()
    {
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
    }    
    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener
    {
        @Override
        public void onLoaded(CoronaRuntime runtime)
        {
        	// Instance() is called before the Lua functions are registered, so AirPush is obtained
        	// ahead of any adsInit or ads call from Lua.
        	AirPush.Instance();
        	AirPush.Instance().CacheSmartWall();
        	LuaState L = runtime.getLuaState();
	        L.register("googleCall", new NamedJavaFunction[] { new AdsInit(), new Ads() });
	        // register leaves the googleCall table on the Lua stack, and popping it returns the
	        // stack to the depth it had before registration.
	        L.pop(1);
        }
        @Override
        public void onStarted(CoronaRuntime runtime) { }
        @Override
        public void onSuspended(CoronaRuntime runtime) { }
        @Override
        public void onResumed(CoronaRuntime runtime) { }
        @Override
        public void onExiting(CoronaRuntime runtime) { }
    }
}
