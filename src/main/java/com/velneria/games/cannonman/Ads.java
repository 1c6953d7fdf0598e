/*
 * Exposes a Lua function named "ads" that reads an ad type string and an optional visibility flag,
 * then passes the matching request to the AirPush singleton on the Android UI thread. The parsing
 * runs on the calling thread, and the ad calls run later, after invoke has returned.
 */
package com.velneria.games.cannonman;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads implements NamedJavaFunction {
 
	private String TAG = "AirPush";
	private String adType = "";
	private boolean isVisible = false;
	
	@Override
	public String getName() {
		return "ads";
	}

	@Override
	public int invoke(LuaState luaState) {
		
		try {
			// A non-string first argument ends the call at once, with nothing logged and no task
			// posted.
			if (!luaState.isString(1))
				return 0;
			adType = luaState.toString(1);
			// The flag is a field, so if argument 2 is missing or not a boolean, the previous
			// call's value is reused (false at first).
			if (luaState.isBoolean(2))
				isVisible = luaState.toBoolean(2);
			
		} catch (Exception e) {
			Log.d(TAG, "Exception in parsing Ads params");
			e.printStackTrace();
		}				
		Log.d(TAG, "Start Ads: " + adType);
		
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		// The task uses copies, so a later call made before it runs cannot change what it does.
		final String adType = this.adType;
		final boolean isVisible = this.isVisible;
		// An unrecognised adType does nothing.
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				
				if ("cache".equals(adType)) {
					
					Log.d(TAG, "Cache SmartWall for Corona Call");
					AirPush.Instance().CacheSmartWall();		
					
				} else if ("banner".equals(adType)) {
					
					Log.d(TAG, "Show Standard Banner = " + String.valueOf(isVisible));
					if (isVisible)
						AirPush.Instance().ShowStandardBanner();
					else
						AirPush.Instance().HideStandardBanner();
					
				} else if ("banner360".equals(adType)) {
					
					Log.d(TAG, "Show 360Banner = " + String.valueOf(isVisible));
					if (isVisible)
						AirPush.Instance().Start360Banner();
					else
						AirPush.Instance().Stop360Banner();
					
				} else if ("smartwall".equals(adType)) {
					
					Log.d(TAG, "Show SmartWall");
					AirPush.Instance().ShowSmartWall();
				}	
			}
		});
	
		// Zero results go back to Lua; outcomes appear only in the log.
		return 0;
	}
}
