/*
 * Configures AdColony once per process with the ids in AppConstants. The static flag turns repeat
 * calls, and calls with a null activity, into no-ops, and isConnected reports whether setup has
 * run.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.jirbo.adcolony.AdColony;

public class ConnectADC
{
	private static final String LOG_TAG = "AdColony";
	private static boolean isConnected = false;
	
	public static boolean isConnected() {
		return isConnected;
	}

	public static void connect(CoronaActivity activity)
	{
		if(!isConnected && activity != null) {
			AdColony.configure(activity, AppConstants.ADC_CLIENT_OPTION, AppConstants.ADC_APP_ID, AppConstants.ADC_ZONE_ID);
			Log.w(LOG_TAG, "Connect AdColony Successfully !");
			isConnected = true;
		}
	}
}
