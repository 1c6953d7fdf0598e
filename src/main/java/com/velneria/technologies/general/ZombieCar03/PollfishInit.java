/*
 * Lua binding pollfishInit: it reads the key and the position from the Lua stack on the calling
 * thread, then posts Pollfish.init for the Corona activity to the UI thread.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.pollfish.Pollfish;

/**
 * Lua: pollfishInit(apiKey, position). Starts Pollfish on the Corona activity. position (e.g.
 * "TOP_LEFT") may be left out: the panel then sits at the bottom right.
 */
public class PollfishInit implements NamedJavaFunction
{
	private static final String LOG_TAG = "Pollfish";

	@Override
	public String getName()
	{
		return "pollfishInit";
	}

	@Override
	public int invoke(final LuaState L)
	{
		// A non-string key throws here and Pollfish is not started.
		final String apiKey = L.checkString(1);
		// When L.isString(2) is false, for example when Lua passed only the key, the position
		// becomes BOTTOM_RIGHT. Any other string is passed to Pollfish unchanged.
		final String position = L.isString(2) ? L.toString(2) : "BOTTOM_RIGHT";
		// Both arguments are copied into final locals before the post, because the task runs after
		// invoke has returned and must not read the LuaState.
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.w(LOG_TAG, "Init Pollfish at " + position);
				// The activity is fetched again when the task runs, not when Lua makes the call.
				Pollfish.init(CoronaEnvironment.getCoronaActivity(), apiKey, position);
			}
		});
		return 0;
	}
}
