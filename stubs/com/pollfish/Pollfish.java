// Stand-in for the Pollfish SDK (com.pollfish): no network and no surveys; it logs each call.
package com.pollfish;

import android.app.Activity;
import android.util.Log;

public class Pollfish {
	private static final String TAG = "Pollfish";
	private static String position = null;

	/**
	 * The activity and API key are ignored, and no survey panel is ever shown.
	 */
	public static void init(Activity activity, String apiKey, String position) {
		Pollfish.position = position;
		Log.i(TAG, "Pollfish started at " + position);
	}

	public static void show() {
		Log.i(TAG, position == null ? "Pollfish is not started" : "No survey available");
	}
}
