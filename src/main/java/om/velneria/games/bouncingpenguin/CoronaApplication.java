package om.velneria.games.bouncingpenguin;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

/**
 * CoronaApplication is a Subclass of the Android Application Class
 * 
 */
public class CoronaApplication extends Application
{
  @Override
  public void onCreate()
  {
    /**
     * Registers a listener that is notified when the runtime's life-cycle state changes.
     */
    CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
  }
  
  /**
   * @brief Registering the native Java Functions and Classes
   * 
   */
  private class CoronaRuntimeEventHandler implements CoronaRuntimeListener 
  {
    
    /**
     * Runs when the Lua runtime has loaded. The singleton is created and a smartwall cached before
     * the Lua functions exist, so the first Lua call finds both ready.
     */
    @Override
    public void onLoaded(CoronaRuntime runtime) 
    {
      // Call this to create our AirPush Singleton
      AirPush.Instance();
      
      // Cache SmartWall for first time
      AirPush.Instance().CacheSmartWall();
      
      	// Ads Class Functions
        LuaState L = runtime.getLuaState();
        
        // Lua names come from each function's getName. For example, Ads is called from Lua as
        // googleCall.ads.
        NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
          // Functions to Call
          new AdsInit(),
		  new Ads(),
          new PollfishInit()
        };
        
        // Register the functions in Lua as the "googleCall" table
        L.register("googleCall", luaFunctions);
        
        // Pop the table from the Lua stack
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
