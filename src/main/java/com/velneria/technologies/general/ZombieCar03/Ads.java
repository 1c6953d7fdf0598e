/*
 * Exposes a Lua function that takes an ad kind string and an optional visibility flag, and passes
 * the matching command to the AirPush singleton on the UI thread. The arguments are stored in
 * fields and then copied into the posted task. A string compare in that task picks one action:
 * cache or show the SmartWall, or show or hide one of the two banner kinds.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads implements NamedJavaFunction
{
	private String TAG = "AirPush";
	private String adType = "";
	/**
	 * Keeps its value between calls: when the second argument is not a boolean, a banner call
	 * reuses the visibility from an earlier call.
	 */
	private boolean isVisible = false;

	@Override
	public String getName()
	{
		return "ads";
	}

	@Override
	public int invoke(final LuaState L)
	{
		try
		{
			if (L.isString(1))
			{
				adType = L.toString(1);

				if(L.isBoolean(2))
					isVisible = L.toBoolean(2);
			}
			else
				return 0;
		}
		catch (Exception exception)
		{
			Log.d(TAG, "Exception in parsing Ads params");
			exception.printStackTrace();
		}
		
		Log.d(TAG, "Start Ads: " + adType);

		// The task uses copies, so a later call made before it runs cannot change what it does.
		final String adType = this.adType;
		final boolean isVisible = this.isVisible;
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Any other kind string matches none of the branches, so the task does nothing.
				if("cache".equals(adType))
				{
					Log.d(TAG, "Cache SmartWall for Corona Call");
					AirPush.Instance().CacheSmartWall();
				}
				else if("banner".equals(adType))
				{
					Log.d(TAG, "Show Standard Banner = " + String.valueOf(isVisible));
					if(isVisible)
						AirPush.Instance().ShowStandardBanner();
					else 
						AirPush.Instance().HideStandardBanner();
				}
				else if("banner360".equals(adType))
				{
					Log.d(TAG, "Show 360Banner = " + String.valueOf(isVisible));
					if(isVisible)
						AirPush.Instance().Start360Banner();
					else 
						AirPush.Instance().Stop360Banner();
				}
				else if("smartwall".equals(adType))
				{
					Log.d(TAG, "Show SmartWall");
					AirPush.Instance().ShowSmartWall();
				}
			}
		});

		return 0;
	}
}
