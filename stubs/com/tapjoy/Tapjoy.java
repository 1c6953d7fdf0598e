// Stand-in for the Tapjoy SDK (com.tapjoy): no network and no offers; it logs each call.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class Tapjoy {
	private static final String TAG = "Tapjoy";
	private static boolean connected = false;

	/**
	 * The context and SDK key are ignored, and connecting succeeds at once with no network
	 * request.
	 */
	public static void connect(Context context, String sdkKey) {
		connected = true;
		Log.i(TAG, "Tapjoy connected");
	}

	public static void showOffers() {
		Log.i(TAG, connected ? "Offer wall: no offers available" : "Offer wall: Tapjoy is not connected");
	}
}
