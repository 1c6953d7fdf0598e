/*
 * Holds compile-time ad network settings in constants: the ADC client option string, the ADC app
 * and zone ids, and the key that ConnectTJ passes to Tapjoy.connect.
 */
package com.velneria.technologies.general.ZombieCar03;

/**
 * Ad network settings read by ConnectADC and ConnectTJ. The values are placeholders: put the
 * game's own ids and key here.
 */
public class AppConstants
{
	public static final String ADC_CLIENT_OPTION = "version:1.0,store:google";
	public static final String ADC_APP_ID = "YOUR_ADC_APP_ID";
	public static final String ADC_ZONE_ID = "YOUR_ADC_ZONE_ID";
	public static final String TJ_SDK_KEY = "YOUR_TJ_SDK_KEY";
}
