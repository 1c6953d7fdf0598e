package om.velneria.games.bouncingpenguin;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Lua function that caches, shows or hides ads by type
 */
public class Ads implements NamedJavaFunction
{
  /**
   * These fields persist between calls. If a call passes no boolean second argument, the previous
   * isVisible is reused.
   */
  private String adType      = "";
  private boolean isVisible = false;
  private String TAG       = "AirPush";

/**
 * @return Name of the function in Lua
 */
  @Override
  public String getName()
  {
	  return "ads";
  }
	
/**
 * @brief Reads the ad type and visibility from Lua and handles them on the UI thread
 * @param L Is a Lua State Object
 * @return Number of arguments to return to Lua Script
 */	
  @Override
  public int invoke(LuaState L) 
  {
    try
    {
      // If First Param is not a String return
      if(!L.isString(1))
      {
        // A non-string first argument returns with nothing posted to the UI thread.
        return 0;
      }
      
      // Get the ad type
      this.adType = L.toString(1);
	  
	  if(L.isBoolean(2))
      {
        this.isVisible = L.toBoolean(2);
      }

    }
    catch(Exception ex)
    {
      Log.d(TAG, "Exception in parsing Ads params");
      ex.printStackTrace();
    }
    
    // Execution continues after a parsing exception, using whatever adType and isVisible were left
    // from earlier calls.
    Log.d(TAG, "Start Ads: " + this.adType);
	
    // Run on the UI thread
    CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
    
    // The task uses copies, so a later call made before it runs cannot change what it does.
    final String adType = this.adType;
    final boolean isVisible = this.isVisible;
    activity.runOnUiThread(new Runnable() 
    {
      @Override
      public void run() 
      {
        // An unrecognised ad type does nothing.
        if("cache".equals(adType))
        {
          Log.d(TAG, "Cache SmartWall for Corona Call");
          AirPush.Instance().CacheSmartWall();
        }
        else if("banner".equals(adType))
		{
            Log.d(TAG, "Show Standard Banner = " + String.valueOf(isVisible));
            
            if(isVisible)
            {
              AirPush.Instance().ShowStandardBanner();
            }
            else
            {
              AirPush.Instance().HideStandardBanner();
            }
		}else if("banner360".equals(adType))
        {
          Log.d(TAG, "Show 360Banner = " + String.valueOf(isVisible));
          
            if(isVisible)
            {
              AirPush.Instance().Start360Banner();
            }
            else
            {
              AirPush.Instance().Stop360Banner();
            }
        }
        else if("smartwall".equals(adType))
        {
          Log.d(TAG, "Show SmartWall");
          AirPush.Instance().ShowSmartWall();
        }
      }
    });
    
    // No values are returned to Lua.
    return 0;
  }
}
