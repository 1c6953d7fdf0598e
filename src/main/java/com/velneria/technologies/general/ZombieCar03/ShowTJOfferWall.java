/*
 * Lua binding showTJOfferWall: it posts Tapjoy.showOffers to the Corona activity's UI thread and
 * returns at once. Any arguments from Lua are ignored.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.tapjoy.Tapjoy;

/**
 * Lua: showTJOfferWall(). Shows the Tapjoy offer wall on the UI thread and returns nothing.
 */
public class ShowTJOfferWall implements NamedJavaFunction
{
	private static final String LOG_TAG = "Tapjoy";

	@Override
	public String getName()
	{
		return "showTJOfferWall";
	}

	@Override
	public int invoke(final LuaState L)
	{
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.w(LOG_TAG, "Show Tapjoy Offer Wall !");
				Tapjoy.showOffers();
			}
		});
		// No Lua values are returned, so Lua cannot tell whether the wall opened.
		return 0;
	}
}
