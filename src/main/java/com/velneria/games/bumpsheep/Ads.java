/*
 * Exposes one Lua-callable function, named "ads", that turns a type string and an optional
 * visibility flag into calls on the AirPush singleton. invoke reads the Lua arguments into fields,
 * then posts a task to the Corona activity's UI thread. That task picks the ad action by matching
 * the type string, and an unmatched type does nothing.
 */
package com.velneria.games.bumpsheep;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads implements com.naef.jnlua.NamedJavaFunction {

	private String TAG = "AirPush";
	private String adType = "";
	/**
	 * Kept across calls: a call whose second argument is not a boolean reuses the last flag, so
	 * ads("banner", false) followed by ads("banner") hides the banner again.
	 */
	private boolean isVisible = false;		

	@Override
	public String getName() {
		return "ads";
	}

	@Override
	public int invoke(LuaState L) {
	
		try {
			// A non-string first argument ends the call with no ad action and no Lua results.
			if (!L.isString(1)) return 0;
			adType = L.toString(1);
			
			if (L.isBoolean(2)) isVisible = L.toBoolean(2);
            	} catch (Exception e) {
			Log.d(TAG, "Exception in parsing Ads params");
			e.printStackTrace();
            	}
		Log.d(TAG, "Start Ads: " + adType);
		// The task uses copies, so a later call made before it runs cannot change what it does.
		final String adType = this.adType;
		final boolean isVisible = this.isVisible;
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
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

		return 0;
	}
}
