/*
 * Hooks Corona runtime events so that, once the Lua runtime has loaded, the ad singleton is
 * created, a smartwall is cached, and three Java functions are published to Lua.
 */
package com.velneria.games.crazyburger;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

public class CoronaApplication extends Application {
    
	@Override
    public void onCreate()
    {
        // Setup interface for detecting runtime events.
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
    }    
    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener
    {
        @Override
        public void onLoaded(CoronaRuntime runtime)
        {
        	AirPush.Instance();
        	AirPush.Instance().CacheSmartWall();
        	// register builds a table named googleCall that holds each function under its
        	// getName() value, so Lua can call, for example, googleCall.ads("banner", true). The
        	// table is left on the Lua stack, and the following pop(1) removes it to keep the
        	// stack balanced.
        	LuaState L = runtime.getLuaState();
        	NamedJavaFunction[] functions = new NamedJavaFunction[3];
			functions[0] = new AdsInit();
			functions[1] = new Ads();
			functions[2] = new PollfishInit();
	        
	        L.register("googleCall", functions);
	        L.pop(1);
        }
        @Override
        public void onStarted(CoronaRuntime runtime)
        {
        	
        }
        @Override
        public void onSuspended(CoronaRuntime runtime)
        {
        	
        }
        @Override
        public void onResumed(CoronaRuntime runtime)
        {
        	
        }
        @Override
        public void onExiting(CoronaRuntime runtime)
        {
        	
        }
    }
    
}
