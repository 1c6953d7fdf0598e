/*
 * Wraps one shared ad SDK setup for the Corona activity and offers plain calls to cache or show a
 * smartwall, start or remove a 360 banner, and load or stop a standard banner. Instance() builds
 * the single object on first use. Its constructor writes the AdConfig settings and registers the
 * two listener fields before creating the Main object that the smartwall and 360-banner calls go
 * through. The standard banner uses a separate AdView that only InitStandardBanner creates and
 * adds to the Corona overlay. The Lua-facing Ads function reaches these methods from a task run on
 * the UI thread.
 */
package com.velneria.games.conquer_dicewars;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {

	private final String TAG = "AirPush";
	/**
	 * Holds the object that Instance() returns; it stays null until the first call.
	 */
	private static AirPush airpush = null;
	
	private Main main = null;
	private AdView bannerAdView = null;
	private EulaListener eulaListener = new EulaListener() {
		@Override
		public void showingEula() {

		}

		@Override
		public void optinResult(boolean optedIn) {

		}

	};


	/**
	 * Only logs each SDK callback under TAG. It is set globally in AdConfig and also on the banner
	 * view, so events from both paths go to the same log.
	 */
	private AdListener adListener = new AdListener() {

		@Override
		public void onIntegrationError(String message) {
			Log.d(TAG,"SDK Integration Error: " +  message);
		}

		@Override
		public void onCloseListener() {
			Log.d(TAG,"On Close Listener !");
		}

		@Override
		public void onAdShowing() {
			Log.d(TAG,"On Ad Showing !");
		}

		@Override
		public void onAdLoadingListener() {
			Log.d(TAG,"On Ad Loading !");
		}

		@Override
		public void onAdLoadedListener() {
			Log.d(TAG,"On Ad Loaded !");
		}

		@Override
		public void onAdExpandedListner() {
			Log.d(TAG,"On Ad Expanded !");	
		}

		@Override
		public void onAdError(String message) {
			Log.d(TAG,"Ad Error: " + message);
		}

		@Override
		public void onAdClosed() {
			Log.d(TAG,"On Ad Closed !");
		}

		@Override
		public void onAdClickedListener() {
			Log.d(TAG,"On Ad Clicked !");
		}

		@Override
		public void onAdCached(AdConfig.AdType adType) {
			Log.d(TAG,"On Ad Cached !");
		}

		@Override
		public void noAdListener() {
			Log.d(TAG,"Ad is not available !");
		}

	};

	
	public static AirPush Instance(){
		if (airpush == null)
			airpush = new AirPush();
		
		return airpush;
	}
	
	
	public AirPush(){
		//AppId=app Id. ApiKey=Dashboard App Key
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setEulaListener(eulaListener);
		AdConfig.setAdListener(adListener);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		
		if(main == null)
			main = new Main(CoronaEnvironment.getCoronaActivity());
	}
	
	public void CacheSmartWall(){
		// Cache Interstitials as soon as possible...
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}
	
	/**
	 * If showing the cached smartwall throws, a new smartwall is requested at once and the
	 * exception is logged and swallowed, so the calling task goes on without error.
	 */
	public void ShowSmartWall(){
		try{
			main.showCachedAd(AdConfig.AdType.smartwall);
		}catch(Exception ex){
			Log.d(TAG,"Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG,"Show SmartWall Failed: " + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	public void Start360Banner(){
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	public void Stop360Banner(){
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());		
	}
	
	public void InitStandardBanner(){
		if(bannerAdView == null){
			bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
			bannerAdView.setBannerType("inappad");
			bannerAdView.setBannerAnimation("fade");
			bannerAdView.showMRinInApp(false);
			bannerAdView.setNewAdListener(adListener);
			
			// Add In Corona
			CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
			
		}
	}
	
	/**
	 * Does nothing until InitStandardBanner has created the view. HideStandardBanner has the same
	 * rule.
	 */
	public void ShowStandardBanner(){
		if(bannerAdView != null)
			bannerAdView.loadAd();
	}
	
	public void HideStandardBanner(){
		if(bannerAdView != null)
			bannerAdView.stopAd();
	}
}
