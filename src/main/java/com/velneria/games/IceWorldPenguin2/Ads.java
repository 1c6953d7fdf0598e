package com.velneria.games.IceWorldPenguin2;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Backs the Lua function "ads". The first argument picks the action: "cache", "banner",
 * "banner360" or "smartwall". An optional boolean second argument sets visibility for the two
 * banner kinds.
 */
public class Ads implements com.naef.jnlua.NamedJavaFunction {

      /** * The tag for the logging message. */     
      
      private String TAG = "AirPush";
      /**
       * Both fields persist between calls. A call without a boolean second argument reuses the
       * last visibility, which is false before any is given.
       */
      private String adType = "";
      private boolean isVisible = false;

      /** * Gets the name of the Lua function as it would appear in the Lua script. * @return Returns the name of the custom Lua function. */      
      @Override 
      public String getName() {         
    	  return "ads";  
      }      

      /** * This method is called when the Lua function is called. 
       * * <p>Warning! This method is not called on the main UI thread. * @return Returns the number of values to be returned by the Lua function. */     
      
      @Override 
      public int invoke(LuaState L) { 
    	  
    	  try      
    	  {       
    		  
    		  // A non-string first argument returns before any work is queued, so the call does
    		  // nothing.
    		  if (!L.isString(1))
    		  {
    			  return 0;
    		  }
    		  
    		  adType = L.toString(1);   
    		  
    		  if (L.isBoolean(2))
    		  {
    			  isVisible = L.toBoolean(2);   
    		  }
    		  
    	  }  
    	  catch (Exception ex)     
    	  {    
    		Log.d(TAG, "Exception in parsing Ads params");      
    		ex.printStackTrace();    
    	  }         
    	  
    	  Log.d(TAG, "Start Ads: " + adType);
    	  
    	  // The task uses copies, so a later call made before it runs cannot change what it does.
    	  final String adType = this.adType;
    	  final boolean isVisible = this.isVisible;
    	  // All AirPush calls are posted to the UI thread because they create or change ad views.
    	  CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable()   
    	  {   
    		// This method runs in the same thread as the UI.              
    		@Override              
    		public void run()               
    		{                    
    			// An action string matching none of the branches is logged above and otherwise
    			// ignored.
    			if ("cache".equals(adType))
    			{
    				Log.d(TAG, "Cache SmartWall for Corona Call");
    				AirPush.Instance().CacheSmartWall();
    			}
    			else if ("banner".equals(adType))
    			{
    				Log.d(TAG, "Show Standard Banner = " + isVisible);
    				
    				if (isVisible)
    					AirPush.Instance().ShowStandardBanner();
    				else
    					AirPush.Instance().HideStandardBanner();

    			}
    			else if ("banner360".equals(adType))
    			{
    				Log.d(TAG, "Show 360Banner = " + isVisible);
    				
    				if (isVisible)
    					AirPush.Instance().Start360Banner();
    				else
    					AirPush.Instance().Stop360Banner();

    			}
    			else if ("smartwall".equals(adType))
    			{
        			Log.d(TAG, "Show SmartWall");
        			
    				AirPush.Instance().ShowSmartWall();
    			}
    	    }      
    	  }); 
    	  
    	  // No values are returned to Lua, so the script never learns whether the ad action
    	  // succeeded.
    	  return 0; 
    } 
 };
