/*
 * Bridges a Lua call to the ad singleton. invoke reads an ad type string and an optional
 * visibility flag from the Lua stack. It then posts a task to the Corona activity's UI thread, and
 * that task picks the AirPush action by the type. Lua reaches it as googleCall.ads once the
 * runtime listener registers it.
 */
package com.velneria.games.numnums;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads implements NamedJavaFunction {

	private String TAG = "AirPush";
	
	private String adType = "";
	/**
	 * Kept across calls: when argument 2 is not a boolean the previous value is reused, so
	 * ads("banner", true) followed by ads("banner") shows the banner again.
	 */
	private boolean isVisible = false;
	
	
	@Override
	public String getName() {
		return "ads";
	}

	@Override
	public int invoke(LuaState L) {
		try {
			if (!L.isString(1)) {
				// A missing or non-string first argument ends the call with no ad action.
				return 0;
			}

			adType = L.toString(1);

			if (L.isBoolean(2)) {
				isVisible = L.toBoolean(2);
			}
		} catch (Exception ex) {
			// A failure while reading arguments is only logged, and the task still runs with
			// whatever values the fields hold.
			Log.d(TAG, "Exception in parsing Ads params");
			ex.printStackTrace();
		}
		
		Log.d(TAG, "Start Ads: " + adType);
		
		// The task uses copies, so a later call made before it runs cannot change what it does.
		final String adType = this.adType;
		final boolean isVisible = this.isVisible;
		// Ad calls run on the UI thread.
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if("cache".equals(adType)) {
					Log.d(TAG, "Cache SmartWall for Corona Call");
					AirPush.Instance().CacheSmartWall();
				} 
				else if("banner".equals(adType)) {
					Log.d(TAG, "Show Standard Banner = " + isVisible);

					if(isVisible) {
						AirPush.Instance().ShowStandardBanner();
					} else {
						AirPush.Instance().HideStandardBanner();
					}
				} 
				else if("banner360".equals(adType)) {
					Log.d(TAG, "Show 360Banner = " + isVisible);

					if(isVisible) {
						AirPush.Instance().Start360Banner();
					} else {
						AirPush.Instance().Stop360Banner();
					}
				} 
				else if("smartwall".equals(adType)) {
					Log.d(TAG, "Show SmartWall");

					AirPush.Instance().ShowSmartWall();
				} 
			}
		});

		// No values go back to Lua, and a type other than the four handled ones leaves the task
		// doing nothing.
		return 0;
	}
}
