/*
 * Guards the Tapjoy connection for the whole process. A static flag records that connect has
 * already called Tapjoy.connect with AppConstants.TJ_SDK_KEY, so every call after the first one
 * with a non-null activity does nothing.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.tapjoy.Tapjoy;

public class ConnectTJ
{
	private static final String LOG_TAG = "Tapjoy";
	/**
	 * The flag is static and shared by all callers. It turns true as soon as Tapjoy.connect
	 * returns, without waiting for any result from Tapjoy.
	 */
	private static boolean isConnected = false;

	public static boolean isConnected() {
		return isConnected;
	}

	/**
	 * Connects Tapjoy once per process. A null activity is ignored and leaves isConnected false,
	 * so a later call can still connect.
	 */
	public static void connect(CoronaActivity activity)
	{
		if(!isConnected && activity != null) {
			Tapjoy.connect(activity, AppConstants.TJ_SDK_KEY);
			Log.w(LOG_TAG, "Connect Tapjoy Successfully !");
			isConnected = true;
		}
	}
}
