package com.velneria.games.ArcticPenguin;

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

    // Add a Corona runtime event listener to this application.
    CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
  }

  /**
   * Only onLoaded does work. The other lifecycle events are ignored.
   */
  private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {

    // Called after the Corona runtime has been created and just before executing the "main.lua" file.
    @Override
    public void onLoaded(CoronaRuntime runtime) {

      // Obtain the lua interpreter from the Corona runtime.
      AirPush.Instance();
      // The first Instance() call builds the ad SDK on the Corona activity. The smart wall starts
      // caching before main.lua runs.
      AirPush.Instance().CacheSmartWall();
      LuaState L = runtime.getLuaState();

      NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {

          new AdsInit(),
          new Ads(),
          new PollfishInit()
      };

      // Exposes the functions to Lua as fields of the global table googleCall, for example
      // googleCall.ads. This happens in onLoaded so they exist when main.lua starts.
      L.register("googleCall", luaFunctions);

      // Remove the Lua function stack by popping table from the top of this stack.
      L.pop(1);
    }

    // Called just after the Corona runtime has executed the "main.lua" file.
    @Override
    public void onStarted(CoronaRuntime runtime) {

    }

    // Called just after the Corona runtime has been suspended which pauses all rendering, audio,
    // timers,
    // and other Corona related operations. This can happen when another Android activity (ie: window) has
    // been displayed, when the screen has been powered off, or when the screen lock is shown.
    @Override
    public void onSuspended(CoronaRuntime runtime) {

    }

    // Called just after the Corona runtime has been resumed after a suspend.
    @Override
    public void onResumed(CoronaRuntime runtime) {

    }

    // Called just before the Corona runtime terminates.
    @Override
    public void onExiting(CoronaRuntime runtime) {

    }
  }

}
