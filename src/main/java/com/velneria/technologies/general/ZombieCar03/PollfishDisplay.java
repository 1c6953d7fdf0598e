/*
 * Lua binding pollfishDisplay: it posts Pollfish.show to the Corona activity's UI thread and
 * returns right away. The panel appears only after the Lua call has already returned.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.pollfish.Pollfish;

/**
 * Lua: pollfishDisplay(). Shows the Pollfish survey panel, once pollfishInit has run.
 */
public class PollfishDisplay implements NamedJavaFunction
{
	private static final String LOG_TAG = "Pollfish";

	@Override
	public String getName()
	{
		return "pollfishDisplay";
	}

	@Override
	public int invoke(final LuaState L)
	{
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.w(LOG_TAG, "Show Pollfish !");
				Pollfish.show();
			}
		});
		// No Lua values are returned, so Lua gets no sign of whether the panel showed.
		return 0;
	}
}
