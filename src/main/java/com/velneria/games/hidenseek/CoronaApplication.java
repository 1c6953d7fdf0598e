package com.velneria.games.hidenseek;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

/**
 * Hooks the Corona runtime to start ads and register the Lua bindings.
 */
public class CoronaApplication extends android.app.Application {

    @Override
    public void onCreate() {
        // Set up Corona runtime listener (event listener for handling Corona status notifications).
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
    }

    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {

        @Override
        public void onLoaded(CoronaRuntime runtime) {
            // Builds the AirPush singleton and starts caching a SmartWall as soon as Lua loads, so
            // one can be ready for the first "smartwall" call.
            AirPush.Instance();
            AirPush.Instance().CacheSmartWall();
            LuaState L = runtime.getLuaState();
            NamedJavaFunction [] luaFunctions = new NamedJavaFunction[] {
                    new AdsInit(),
                    new Ads(),
                    new PollfishInit()
            };
            // Lua sees each function as googleCall.<getName()>, for example
            // googleCall.ads("banner", true).
            L.register("googleCall", luaFunctions);
            // register leaves the googleCall table on the Lua stack; popping it keeps the stack
            // balanced.
            L.pop(1);
        }

        @Override
        public void onStarted(CoronaRuntime runtime) {
            // The Corona runtime was just started.
        }

        @Override
        public void onSuspended(CoronaRuntime runtime) {
            // The Corona runtime was just suspended which
            // will be following by a call onResumed().
        }

        @Override
        public void onResumed(CoronaRuntime runtime) {
            // The Corona runtime was just resumed after being suspended.
        }

        @Override
        public void onExiting(CoronaRuntime runtime) {
            // The Corona runtime is exiting.
            // It is about to be destroyed.
        }
    }
}
