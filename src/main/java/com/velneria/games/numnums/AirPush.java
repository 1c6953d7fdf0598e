/*
 * Wraps one lazily created ad SDK session that every caller shares through Instance(). The
 * constructor sets the global AdConfig values and listeners, then builds the Main object that the
 * SmartWall and 360 banner methods use. The standard banner uses a separate AdView that
 * InitStandardBanner adds to the Corona overlay view.
 */
package com.velneria.games.numnums;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {

	private static AirPush airpush = null;
	private final String TAG = "AirPush";
	private Main main = null;
	/**
	 * Stays null until InitStandardBanner runs, so ShowStandardBanner and HideStandardBanner do
	 * nothing before that.
	 */
	private AdView bannerAdView = null;

	public AirPush() {
		AdConfig.setAppId(261050);
		AdConfig.setApiKey("YOUR_API_KEY");
		// The listener fields get their values from their initializers before this constructor
		// body runs, so they are non-null when passed here.
		AdConfig.setEulaListener(eulaListener);		
		AdConfig.setAdListener(adListener);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		
		if (main == null)
		{
			main = new Main(CoronaEnvironment.getCoronaActivity());
		}
	}

	public static AirPush Instance() {
		if (airpush == null) {
			// The first call builds the instance and its SDK session, and later calls reuse it.
			airpush = new AirPush();
		}

		return airpush;
	}

	// Cache SmartWall
	public void CacheSmartWall() {
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}

	// Show SmartWall; on failure, cache a new one
	public void ShowSmartWall() {
		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception ex) {
			Log.d(TAG, "Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG, "Show SmartWall Failed: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	// 360 Banner
	public void Start360Banner() {
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}

	public void Stop360Banner() {
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
	}

	// Standard Banner
	public void InitStandardBanner() {
		// The null check keeps repeat calls from creating and adding a second banner view.
		if (bannerAdView == null) {
			bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
			bannerAdView.setBannerType("inappad");
			bannerAdView.setBannerAnimation("fade");
			bannerAdView.showMRinInApp(false);
			bannerAdView.setNewAdListener(adListener);

			CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
		}
	}

	public void ShowStandardBanner() {
		if (bannerAdView != null) {
			bannerAdView.loadAd();
		}
	}

	public void HideStandardBanner() {
		if (bannerAdView != null) {
			bannerAdView.stopAd();
		}
	}

	/**
	 * Both EULA callbacks are empty, so opt-in results are not acted on.
	 */
	private EulaListener eulaListener = new EulaListener() {
		@Override
		public void showingEula() {
		}

		@Override
		public void optinResult(boolean isOptin) {
		}
	};

	/**
	 * Shared by the global config and the banner view. Each callback only writes a debug log line
	 * and changes no state.
	 */
	private AdListener adListener = new AdListener() {
		@Override
		public void onIntegrationError(String message) {
			Log.d(TAG, "SDK Integration Error: " + message);
		}

		@Override
		public void onCloseListener() {
			Log.d(TAG, "On Close Listener !");
		}

		@Override
		public void onAdShowing() {
			Log.d(TAG, "On Ad Showing !");
		}

		@Override
		public void onAdLoadingListener() {
			Log.d(TAG, "On Ad Loading !");
		}

		@Override
		public void onAdLoadedListener() {
			Log.d(TAG, "On Ad Loaded !");
		}

		@Override
		public void onAdExpandedListner() {
			Log.d(TAG, "On Ad Expanded !");
		}

		@Override
		public void onAdError(String error) {
			Log.d(TAG, "Ad Error: " + error);
		}

		@Override
		public void onAdClosed() {
			Log.d(TAG, "On Ad Closed !");
		}

		@Override
		public void onAdClickedListener() {
			Log.d(TAG, "On Ad Clicked !");
		}

		@Override
		public void onAdCached(AdConfig.AdType adType) {
			Log.d(TAG, "On Ad Cached !");
		}

		@Override
		public void noAdListener() {
			Log.d(TAG, "Ad is not available !");
		}
	};
}
