// Stand-in for the AdColony SDK's AdColonyV4VCAd (com.jirbo.adcolony): a rewarded ad of the first
// configured zone. show() rewards the V4VC listeners when a test set that zone's reward; otherwise
// the availability listeners hear that no ad is available.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class AdColonyV4VCAd {
	private final String zoneId = AdColony.zoneIds.length > 0 ? AdColony.zoneIds[0] : null;

	public void show() {
		final Integer amount = AdColony.rewards.get(zoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (amount == null) {
					Log.i(AdColony.TAG, "No V4VC ad available in zone " + zoneId);
					for (AdColonyAdAvailabilityListener listener : new ArrayList<>(AdColony.availabilityListeners))
						listener.onAdColonyAdAvailabilityChange(false, zoneId);
					return;
				}
				Log.i(AdColony.TAG, "V4VC ad of zone " + zoneId + " watched, reward " + amount);
				for (AdColonyV4VCListener listener : new ArrayList<>(AdColony.v4vcListeners))
					listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, amount));
			}
		});
	}
}
