package com.velneria.games.conquer_dicewars;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Lua function named "ads" that passes ad requests to the AirPush singleton on the UI thread. It
 * returns no values to Lua.
 */
public class Ads implements NamedJavaFunction {

	private String adType = "";
	private String TAG = "AirPush";
	private boolean isVisible = false;
	
	/**
	 * Gets the name of the Lua function as it would appear in the Lua script.
	 * @return Returns the name of the custom Lua function.
	 */
	@Override
	public String getName() {
		return "ads";
	}

	/**
	 * This method is called when the Lua function is called.
	 * <p>
	 * Warning! This method is not called on the main UI thread.
	 * @return Returns the number of values to be returned by the Lua function.
	 */
	@Override
	public int invoke(LuaState L){
		try{	
			// If the first argument is not a string, the call does nothing. If the second argument
			// is missing or not a boolean, the visibility from the previous call is kept.
			if(!L.isString(1))
				return 0;
			adType = L.toString(1);
			if(L.isBoolean(2))
				isVisible = L.toBoolean(2);
		}catch(Exception ex){
			Log.d(TAG, "Exception in parsing Ads params");
			ex.printStackTrace();
		}
		
		Log.d(TAG,"Start Ads: " + adType);
	
		
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		// The task uses copies, so a later call made before it runs cannot change what it does.
		final String adType = this.adType;
		final boolean isVisible = this.isVisible;
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Ad types other than these four are ignored.
				if("cache".equals(adType)){
					Log.d(TAG,"Cache SmartWall for Corona Call");
					AirPush.Instance().CacheSmartWall();
				}else if("banner".equals(adType)){
					Log.d(TAG,"Show Standard Banner = " + String.valueOf(isVisible));
					if(isVisible)
						AirPush.Instance().ShowStandardBanner();
					else
						AirPush.Instance().HideStandardBanner();
				}else if("banner360".equals(adType)){
					Log.d(TAG,"Show 360Banner = " + String.valueOf(isVisible));
					if(isVisible)
						AirPush.Instance().Start360Banner();
					else
						AirPush.Instance().Stop360Banner();
				}else if("smartwall".equals(adType)){
					Log.d(TAG,"Show SmartWall");
					AirPush.Instance().ShowSmartWall();
				}
			}
		};
		
		// SDK calls are posted here because invoke runs off the UI thread.
		activity.runOnUiThread(runnable);
			
		return 0;
	
		
	}
}
