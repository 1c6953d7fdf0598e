/*
 * Wraps the ad library behind a lazily built singleton that the Lua bridge and application startup
 * call into. The first Instance call configures the library's global AdConfig with this object's
 * listeners and caching. It also creates the Main object that serves the smartwall and the 360
 * banner. The standard banner is a separate AdView that exists only after InitStandardBanner adds
 * it to the Corona overlay view, and until then its show and hide calls do nothing.
 */
package com.velneria.games.adventuresinair;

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
	private AdView bannerAdView =  null;

	/**
	 * Both callbacks are empty, so the EULA display and the opt-in result are not acted on here.
	 */
	private EulaListener eulaListener = new EulaListener() {

		@Override
		public void showingEula() {

		}

		@Override
		public void optinResult(boolean optedin) {

		}
	};
	
	/**
	 * Shared by AdConfig and the standard banner view; every callback only logs under TAG.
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


	public AirPush() {
		// Set Credentials
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		// Field initializers run before this constructor body, so both listeners are already set
		// when they are passed here.
		AdConfig.setEulaListener(eulaListener);
		AdConfig.setAdListener(adListener);
		
		// Switch to CachingEnabled SmartWall
		AdConfig.setCachingEnabled(true);

		// Support PlacementId
		AdConfig.setPlacementId(0);

		// Support EULA_ENGLISH language...
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);

		if(main == null) {
			main = new Main(CoronaEnvironment.getCoronaActivity());
		}


	}

	/**
	 * Builds the instance on the first call only, so the constructor's AdConfig setup runs once
	 * while the static field holds it.
	 */
	static public AirPush Instance() {
		if (airpush == null)
			airpush = new AirPush();
		
		return airpush;
	}
	
	public void CacheSmartWall() {
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}
	
	public void ShowSmartWall() {
		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			Log.d(TAG,"Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG,"Show SmartWall Failed: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void Start360Banner() {
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}

	public void Stop360Banner() {
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	public void InitStandardBanner() {
		// The body runs only once; later calls keep the existing view instead of adding a second
		// one to the overlay.
		if (bannerAdView == null) {
			bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
	
			bannerAdView.setBannerType("inappad");
			bannerAdView.setBannerAnimation("fade");
			bannerAdView.showMRinInApp(false/*flag*/);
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

}
