// Stand-in for the AdColony SDK's AdColony class (com.jirbo.adcolony): no network, no real ads.
// A zone has a rewarded (V4VC) ad only when a test set its reward with setRewardForTest.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdColony {
	static final String TAG = "AdColony";
	static String[] zoneIds = new String[0];
	static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<>();
	static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<>();
	static final Map<String, Integer> rewards = new HashMap<>();

	/**
	 * Only the zone ids are kept here; the real SDK also uses the activity, client options and app
	 * id to start its service.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		AdColony.zoneIds = zoneIds;
		Log.i(TAG, "Configured zones " + Arrays.toString(zoneIds));
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.add(listener);
	}

	public static void removeV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.remove(listener);
	}

	public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.remove(listener);
	}

	/** Test only: V4VC ads of this zone are available and each one watched rewards amount. */
	public static void setRewardForTest(String zoneId, int amount) {
		rewards.put(zoneId, amount);
	}
}
