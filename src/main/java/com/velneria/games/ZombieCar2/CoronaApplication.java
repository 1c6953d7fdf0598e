/*
 * Hooks the Corona runtime lifecycle. Once the Lua runtime has loaded, the ad wrapper is created
 * and starts caching a smartwall, and three Java functions are published to Lua in a global table
 * named googleCall. A Lua call such as googleCall.ads(...) then reaches Ads.invoke.
 */
package com.velneria.games.ZombieCar2;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

public class CoronaApplication extends Application
{
    @Override
    public void onCreate()
    {
        // Define the Corona runtime event listener.
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
    }

    // The CoronaRuntimeListener handles runtime related events.
    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener
    {
        @Override
        public void onLoaded(CoronaRuntime runtime) {
        	// Building the instance here gives the SDK its configuration before any Lua call can
        	// reach it.
        	AirPush.Instance();
			AirPush.Instance().CacheSmartWall();	
			
			LuaState luaState = runtime.getLuaState();
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
					new AdsInit(), new Ads(), new PollfishInit()
			};
			
			luaState.register("googleCall", luaFunctions);
			luaState.pop(1); // Pop the registered table off the stack.
        }

        @Override
        public void onStarted(CoronaRuntime runtime) {}
        @Override
        public void onSuspended(CoronaRuntime runtime) {}
        @Override
        public void onResumed(CoronaRuntime runtime) {}
        @Override
        public void onExiting(CoronaRuntime runtime) {}
    }
}
