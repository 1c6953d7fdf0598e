package com.velneria.games.flappydragonbird;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Lua-callable "ads" function. It stores the ad type and visibility, then carries out the request
 * on the UI thread.
 */
public class Ads implements NamedJavaFunction {
	private String TAG = "AirPush";
	private String adType = "";
	private boolean isVisible = false;
	
	/**
	 * Gets the name of the Lua function as it would appear in the Lua script
	 */
	@Override
	public String getName() {
		return "ads";
	}

	/**
	 * This method is called when the Lua function is called
	 */
	@Override
	public int invoke(LuaState L) {
		try {
			// Argument 1 must be a string. Otherwise the call does nothing and returns no values.
			if(L.isString(1)) {
				adType = L.toString(1);
				// If argument 2 is not a boolean, isVisible keeps the value from an earlier call.
				if(L.isBoolean(2)) {
					isVisible = L.toBoolean(2);
				}
			}
			else {
				return 0;
			}
			
		} catch (Exception e) {
			Log.d(TAG, "Exception in parsing Ads params");
			e.printStackTrace();
		}
		
		Log.d(TAG, "Start Ads: "+adType);
		
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
    	// The task uses copies, so a later call made before it runs cannot change what it does.
    	final String adType = this.adType;
    	final boolean isVisible = this.isVisible;
    	// Ad calls are posted to the UI thread. A type other than the four handled here does
    	// nothing.
    	activity.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if("cache".equals(adType)) {
    				Log.d(TAG, "Cache SmartWall for Corona Call");
    				AirPush.Instance().CacheSmartWall();
    			}
    			else if("banner".equals(adType)) {
    				Log.d(TAG, "Show Standard Banner = "+isVisible);
    				if(isVisible) {
    					AirPush.Instance().ShowStandardBanner();
    				}
    				else {
    					AirPush.Instance().HideStandardBanner();
    				}
    			}
    			else if("banner360".equals(adType)) {
    				Log.d(TAG, "Show 360Banner = "+isVisible);
    				if(isVisible) {
    					AirPush.Instance().Start360Banner();
    				}
    				else {
        				AirPush.Instance().Stop360Banner();
    				}
    			}
    			else if("smartwall".equals(adType)) {
    				Log.d(TAG, "Show SmartWall");
    				AirPush.Instance().ShowSmartWall();
    			}
    		}
    	});
		// Nothing is returned to Lua, and the ad work runs later.
		return 0;
	}	
}
