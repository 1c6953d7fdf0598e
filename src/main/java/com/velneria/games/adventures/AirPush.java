/*
 * Wraps an ad SDK in one lazily created shared object. The constructor sets the static AdConfig
 * values and listeners, then builds Main with the Corona activity, so every ad call below relies
 * on Main already existing. Smartwall ads are cached first and shown later, and a failed show
 * requests a new one. The standard banner only works once InitStandardBanner has added its view to
 * the activity's overlay.
 */
package com.velneria.games.adventures;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {
	private final String TAG = "AirPush";
	private static AirPush airpush = null;
	private Main main = null;

	/**
	 * Builds the object on the first call and hands back that same object on every later call.
	 */
	public static AirPush Instance() {
		if (airpush == null)
			airpush = new AirPush();
		return airpush;
	}

	public AirPush() {

		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setEulaListener(eulaListener);
		AdConfig.setAdListener(adListener);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		if (main == null)
			main = new Main(CoronaEnvironment.getCoronaActivity());
	}

	public void CacheSmartWall() {
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}

	public void ShowSmartWall() {
		try{
		// This shows an ad that CacheSmartWall requested earlier.
		main.showCachedAd(AdConfig.AdType.smartwall);
		}catch ( Exception ex)
		{
			// If the show throws, a fresh smartwall is requested so that a later ShowSmartWall has
			// something to show, and then the error is logged.
			Log.d(TAG,"Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG,"Show SmartWall Failed: " + ex.getMessage());
			ex.printStackTrace();
		}
	}
	public void Start360Banner() {
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}

	public void Stop360Banner() {
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	private AdView bannerAdView = null;

  public void InitStandardBanner()
  {
		// The null check makes repeat calls do nothing, so the view is added to the overlay only
		// once.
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
    // The banner stays silent until InitStandardBanner has run.
    if ( bannerAdView != null )
		  bannerAdView.loadAd();
	}

	public void HideStandardBanner() {
    if ( bannerAdView != null )
		  bannerAdView.stopAd();
	}

	
	/**
	 * The EULA callbacks are ignored.
	 */
	private EulaListener eulaListener = new EulaListener() {
		@Override
		public void optinResult(boolean optedIn) {
		}

		@Override
		public void showingEula() {

		}
	};

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor passes it to AdConfig, and the banner view uses it too.
	 */
	private AdListener adListener = new AdListener() {

		@Override
		public void onAdCached(AdConfig.AdType adtype) {
			Log.d(TAG, "On Ad Cached !");
		}

		@Override
		public void onIntegrationError(final String msg) {
			Log.d(TAG, "SDK Integration Error: " + msg);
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
		public void onAdError(final String msg) {
			Log.d(TAG, "Ad Error: " + msg);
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
		public void noAdListener() {
			Log.d(TAG, "Ad is not available !");
		}
	};
}
