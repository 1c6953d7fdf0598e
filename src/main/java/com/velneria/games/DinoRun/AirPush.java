/*
 * Wraps the ad SDK in a lazily created singleton. The first Instance() call sets the SDK's global
 * config and listeners, then builds a Main tied to the current Corona activity, so that activity
 * must already exist. Smartwall interstitials are cached by one call and shown by another, and a
 * failed show requests a fresh cache. The 360 banner goes through Main. The standard banner is an
 * AdView that only exists after InitStandardBanner has run, so show and hide do nothing before
 * that.
 */
package com.velneria.games.DinoRun;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {

	private final String TAG = "AirPush";
	private Main main = null;
	private AdView bannerAdView = null;

	private static AirPush airpush = null;
	/**
	 * The first call runs the constructor and its SDK setup. Every later call returns that same
	 * object.
	 */
	public static AirPush Instance() { if(airpush == null) airpush = new AirPush(); return airpush; }
	
	
	/**
	 * Both EULA callbacks are empty, so opt-in results are ignored.
	 */
	private EulaListener eulaListener = new EulaListener() {
		
	    public void optinResult(boolean result) {
	    }
	    
	    public void showingEula() {
	    }
	};
	
	/**
	 * Each callback only writes a log line and changes no state. This one listener is registered
	 * globally in the constructor and again on the banner view.
	 */
	private AdListener adListener = new AdListener() {
		
		public void onAdLoadedListener() { Log.d("AirPush","On Ad Loaded !"); }
		 
		  public void onAdLoadingListener() { Log.d("AirPush","On Ad Loading !"); }
		  
		  public void onAdExpandedListner() { Log.d("AirPush","On Ad Expanded !"); }
		  
		  public void onCloseListener() { Log.d("AirPush","On Close Listener !"); }
		  
		  public void onAdClickedListener() { Log.d("AirPush","On Ad Clicked !"); }
		  
		  public void onAdError(String error) {
		     Log.d("AirPush","Ad Error: "+ error);
		  }

		  public void noAdListener () { Log.d("AirPush","Ad is not available !"); }
		  
		  public void onAdCached(AdConfig.AdType adType) {
		    Log.d("AirPush","On Ad Cached !");
		  }
		
		public void onIntegrationError (String errorMessage) {
			Log.d("AirPush","SDK Integration Error: "+ errorMessage);
		}
		
		public void onAdClosed () {
			Log.d("AirPush","On Ad Closed !");
	    }
		
		public void onAdShowing () {
			Log.d("AirPush","On Ad Showing !");
		}
	};
	
	public AirPush() 
	{
		AdConfig.setAppId(0); 
		AdConfig.setApiKey("YOUR_API_KEY"); 
		// Field initializers run before this constructor body, so both listeners are already built
		// when they are handed to AdConfig.
		AdConfig.setEulaListener(eulaListener);
		AdConfig.setAdListener(adListener);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		
		if(main == null) main = new Main(CoronaEnvironment.getCoronaActivity());
	}
	
	public void CacheSmartWall() 
	{ 
		main.startInterstitialAd(AdConfig.AdType.smartwall); 
	}
	
	public void ShowSmartWall() 
	{
		try
		{
			main.showCachedAd(AdConfig.AdType.smartwall);
		}
		catch (Exception e) 
		{
			// Showing can throw, for example when nothing is cached yet. A new smartwall cache
			// request is then made so a later show can work, and the exception is logged, not
			// rethrown.
			Log.d(TAG,"Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG,"Show SmartWall Failed: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void Start360Banner() 
	{
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	public void Stop360Banner() 
	{
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	public void InitStandardBanner() 
	{
		// Repeat calls return here, so the overlay never gets a second banner view.
		if(bannerAdView != null) return;
		
		bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
		bannerAdView.setBannerType("inappad");
		bannerAdView.setBannerAnimation("fade");
		bannerAdView.showMRinInApp(false);
		bannerAdView.setNewAdListener(adListener);
		
		// The banner is attached to Corona's overlay view so it is drawn above the game content.
		CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);        
	}
	
	public void ShowStandardBanner() 
	{
		// Without InitStandardBanner, bannerAdView stays null and this call is a no-op.
		if(bannerAdView != null)
		{
			bannerAdView.loadAd();
		}
	}
	
	public void HideStandardBanner() 
	{
		// Hiding only stops the ad and leaves the view attached to the overlay.
		if(bannerAdView != null)
		{
			bannerAdView.stopAd();
		}
	}
}
