/*
 * Hooks into the Corona runtime so that, once Lua has loaded, the ad wrapper is built, a smartwall
 * is cached, and three Java functions become callable from Lua; the other lifecycle callbacks do
 * nothing.
 */
package com.velneria.games.BraveRun2;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

public class CoronaApplication extends Application {
    
	public CoronaApplication() {
    }
	
    @Override
    public void onCreate() {
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
    }

    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener
    {
        public CoronaRuntimeEventHandler() {
        }

        public void onLoaded(CoronaRuntime runtime)
        {
			// The first Instance() call builds and configures the singleton, and the second
			// returns that same object for the caching request.
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();
			LuaState luaState = runtime.getLuaState();
            NamedJavaFunction[] luaFunctions = new NamedJavaFunction[]
                {
            		new AdsInit(),
            		new Ads(),
            		new PollfishInit()
                };
            // The functions go into the Lua table googleCall under their getName values, for
            // example googleCall.ads; register leaves that table on the stack, and pop(1) removes
            // it.
            luaState.register("googleCall", luaFunctions);
            luaState.pop(1);
        }

        @SuppressWarnings("unused")
        public void onStarted(CoronaRuntime runtime)
        {
        }
        
        @SuppressWarnings("unused")
        public void onSuspended(CoronaRuntime runtime)
        {
        }

        @SuppressWarnings("unused")
        public void onResumed(CoronaRuntime runtime)
        {
        }

        @SuppressWarnings("unused")
        public void onExiting(CoronaRuntime runtime)
        {
        }
    }
}
