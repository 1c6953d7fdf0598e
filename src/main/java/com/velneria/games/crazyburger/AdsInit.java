/*
 * Lua binding adsInit: it posts one task to the Corona activity's UI thread, and that task calls
 * InitStandardBanner on AirPush.Instance(). Arguments passed from Lua are ignored.
 */
package com.velneria.games.crazyburger;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class AdsInit implements NamedJavaFunction
{
	private String TAG = "AirPush";

	@Override
	public String getName()
	{
		return "adsInit";
	}

	/**
	 * Call this before ads("banner", ...), because showing and hiding the banner do nothing until
	 * its view exists. It runs on the UI thread because it adds a view.
	 */
	@Override
	public int invoke(final LuaState L)
	{
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(TAG, "Initialize AirPush Standard Banner");
				AirPush.Instance().InitStandardBanner();
			}
		});
		// Returns no Lua values, and returns before the posted task has run.
		return 0;
	}
}
