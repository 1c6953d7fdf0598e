// Stand-in for the Batch SDK's Batch class (com.batch.android): no network. Codes and automatic
// offers exist only when a test registered them; restore returns what this process unlocked.
package com.batch.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Batch {
	private static final String TAG = "Batch";
	private static Config config;
	private static BatchUnlockListener unlockListener;
	private static final Map<String, Offer> codeOffers = new HashMap<>();
	private static final List<Offer> automaticOffers = new ArrayList<>();
	private static final List<Feature> unlocked = new ArrayList<>();

	public static void setConfig(Config config) {
		Batch.config = config;
	}

	/** Needs setConfig first. Delivers pending automatic offers to the unlock listener at once. */
	public static void onStart(Activity activity) {
		if (config == null) {
			Log.w(TAG, "onStart without setConfig: Batch not started");
			return;
		}
		Log.i(TAG, "Batch started");
		while (unlockListener != null && !automaticOffers.isEmpty()) {
			Offer offer = automaticOffers.remove(0);
			unlocked.addAll(offer.getFeatures());
			unlockListener.onRedeemAutomaticOffer(offer);
		}
	}

	public static void onDestroy(Activity activity) {
		unlockListener = null;
		Log.i(TAG, "Batch stopped");
	}

	/** Test only: code redeems once to an offer (reference = code) made from spec, e.g. "COINS 50, REMOVEADS". */
	public static void registerOfferForTest(String code, String spec) {
		codeOffers.put(code, new Offer(code, spec));
	}

	/** Test only: the next onStart delivers this offer to the unlock listener. */
	public static void registerAutomaticOfferForTest(String reference, String spec) {
		automaticOffers.add(new Offer(reference, spec));
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static final class Unlock {
		public static void setUnlockListener(BatchUnlockListener listener) {
			unlockListener = listener;
		}

		public static void restore(final BatchRestoreListener listener) {
			final List<Feature> features = new ArrayList<>(unlocked);
			Log.i(TAG, "Restore: " + features.size() + " features");
			post(new Runnable() {
				@Override
				public void run() {
					listener.onRestoreSucceed(features);
				}
			});
		}

		public static void redeemCode(final String code, final BatchCodeListener listener) {
			final Offer offer = codeOffers.remove(code);
			post(new Runnable() {
				@Override
				public void run() {
					if (offer == null) {
						Log.i(TAG, "Redeem: unknown code");
						listener.onRedeemCodeFailed(code, FailReason.INVALID_CODE, new CodeErrorInfo("INVALID_CODE"));
						return;
					}
					unlocked.addAll(offer.getFeatures());
					listener.onRedeemCodeSuccess(code, offer);
				}
			});
		}
	}
}
