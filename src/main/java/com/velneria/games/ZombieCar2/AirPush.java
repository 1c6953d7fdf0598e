/*
 * Wraps the ad SDK behind one lazily created instance. The constructor sets global AdConfig values
 * and builds the SDK's Main object on the Corona activity. The public methods forward cache, show
 * and banner requests to Main or to a single AdView. The listeners only write to the debug log, so
 * no ad event is passed back to Lua.
 */
package com.velneria.games.ZombieCar2;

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
	/**
	 * Creates the instance on first use and returns that same object afterwards. The first call
	 * needs the Corona activity, because the constructor hands it to Main.
	 */
	public static AirPush Instance(){
		if(airpush == null) airpush = new AirPush();
		return airpush;
	}
	
	private Main main = null;
	private AdView bannerAdView = null;
	/**
	 * Field initializers run before this body, so eulaListener and adListener are already built
	 * when they are passed to AdConfig. The configuration is set before Main is constructed.
	 */
	public AirPush(){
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
	
	EulaListener eulaListener = new EulaListener() {

		@Override
		public void showingEula() {
		}

		@Override
		public void optinResult(boolean optedIn) {
		}
	};
	
	AdListener adListener = new AdListener() {

		@Override
		public void onIntegrationError(String error) {
			Log.d(TAG, "SDK Integration Error: " + error);
			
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
		public void onAdCached(AdConfig.AdType type) {
			Log.d(TAG, "On Ad Cached !");
			
		}

		@Override
		public void noAdListener() {
			Log.d(TAG, "Ad is not available !");
			
		}
	};
	
	/**
	 * Asks Main to start loading an ad of the smartwall type. ShowSmartWall then shows the cached
	 * ad.
	 */
	public void CacheSmartWall(){
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}
	
	/**
	 * If showing throws, the error is logged and a new smartwall is requested so that a later call
	 * can try again. Nothing is rethrown to the caller.
	 */
	public void ShowSmartWall(){
		try{
			main.showCachedAd(AdConfig.AdType.smartwall);
		}catch(Exception e){
			Log.d(TAG, "Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG, "Show SmartWall Failed: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void Start360Banner(){
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	public void Stop360Banner(){
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	/**
	 * Builds the banner view at most once, gives it adListener and adds it to the Corona overlay
	 * view. Until this has run, ShowStandardBanner and HideStandardBanner do nothing.
	 */
	public void InitStandardBanner(){
		if(bannerAdView == null){
			bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
			bannerAdView.setBannerType("inappad");
			bannerAdView.setBannerAnimation("fade");
			bannerAdView.showMRinInApp(false);
			bannerAdView.setNewAdListener(adListener);
			CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
		}
	}
	
	public void ShowStandardBanner(){
		if(bannerAdView != null)
			bannerAdView.loadAd();
	}
	
	public void HideStandardBanner(){
		if(bannerAdView != null)
			bannerAdView.stopAd();
	}
}
