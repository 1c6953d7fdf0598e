/*
 * Exposes a Lua-callable function named "ads". It reads an ad type string and an optional
 * visibility flag. Then, on the UI thread, it asks the AirPush instance to cache or show the
 * smartwall, or to show or hide either banner.
 */
package com.velneria.games.RunningCat;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads  implements NamedJavaFunction {
	private String TAG = "AirPush";
	/**
	 * Holds the last type read. A call whose first argument is not a string returns before this
	 * field is touched.
	 */
	private String adType = "";
	/**
	 * Kept across calls: ads("banner", true) followed by ads("banner") shows the banner again,
	 * because a missing second argument leaves true in place.
	 */
	private boolean isVisible = false;
	
	@Override
	public String getName() {
		return "ads";
	}
	
	@Override
	public int invoke(LuaState L){
		try{
			if (!L.isString(1)) 
				return 0;

			adType = L.toString(1);
			if(L.isBoolean(2))
				isVisible = L.toBoolean(2);
		}catch(Exception e){
			Log.d(TAG, "Exception in parsing Ads params");
			e.printStackTrace();
		}
		
		Log.d(TAG, "Start Ads: " + adType);

        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        // The task uses copies, so a later call made before it runs cannot change what it does.
        final String adType = this.adType;
        final boolean isVisible = this.isVisible;
        // Unrecognised types are ignored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if("cache".equals(adType)){
            		Log.d(TAG, "Cache SmartWall for Corona Call");
            		AirPush.Instance().CacheSmartWall();
            	}else if("banner".equals(adType)){
            		Log.d(TAG, "Show Standard Banner = " + String.valueOf(isVisible));
            		if(isVisible)
            			AirPush.Instance().ShowStandardBanner();
            		else
            			AirPush.Instance().HideStandardBanner();
            	}else if("banner360".equals(adType)){
            		Log.d(TAG, "Show 360Banner = " + String.valueOf(isVisible));
            		if(isVisible)
            			AirPush.Instance().Start360Banner();
            		else
            			AirPush.Instance().Stop360Banner();
            	}else if("smartwall".equals(adType)){
            		Log.d(TAG, "Show SmartWall");
            		AirPush.Instance().ShowSmartWall();
            	}
            }

        });

		return 0;
	}
}
