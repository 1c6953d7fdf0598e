package com.velneria.games.adventures;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Lua function registered under the name from getName(); it takes an ad type string and an
 * optional visibility flag.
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
	public int invoke(LuaState luaState) {

		try {
			// Without a string first argument, nothing is posted and no values are returned to
			// Lua.
			if (!luaState.isString(1))
				return 0;
			adType = luaState.toString(1);
			// A missing or non-boolean second argument keeps the visibility from an earlier call,
			// which starts as false.
			if (luaState.isBoolean(2))
				isVisible = luaState.toBoolean(2);
		} catch (Exception ex) {
			Log.d(TAG,"Exception in parsing Ads params");
			ex.printStackTrace();
		}

		Log.d(TAG, "Start Ads: " + adType);

		// The task uses copies, so a later call made before it runs cannot change what it does.
		final String adType = this.adType;
		final boolean isVisible = this.isVisible;
		// The SDK calls run later on the UI thread, so invoke returns to Lua before any ad action
		// happens.
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Unrecognised type strings are ignored.
				if ("cache".equals(adType)) {
					Log.d(TAG,
							"Cache SmartWall for Corona Call");
					AirPush.Instance().CacheSmartWall();
				}else if ("banner".equals(adType)) {
					Log.d(TAG,
							"Show Standard Banner = " + String.valueOf(isVisible));
					// Standard banner calls do nothing until InitStandardBanner has created the
					// view.
					if (isVisible)
						AirPush.Instance().ShowStandardBanner();
					else
						AirPush.Instance().HideStandardBanner();
				} 
				else if ("banner360".equals(adType)) {
					Log.d(TAG,
							"Show 360Banner = " + String.valueOf(isVisible));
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
