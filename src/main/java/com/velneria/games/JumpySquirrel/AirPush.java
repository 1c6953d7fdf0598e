/*
 * Wraps the ad SDK in one lazily created instance that the Lua-facing code reaches through
 * Instance(). The constructor sets global AdConfig options and the listeners, then builds the Main
 * object from the current Corona activity. Smartwall ads go through Main in two steps: caching
 * first, then showing, with a new cache request if showing throws. The standard banner is a view
 * that only InitStandardBanner creates and adds to the Corona overlay, and its show and hide calls
 * are skipped while that view does not exist; SDK callbacks are only logged.
 */
package com.velneria.games.JumpySquirrel;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush 
{
	private final String TAG = "AirPush";

	/**
	 * Shared instance; it stays null until the first Instance() call builds it, and every later
	 * call returns that same object.
	 */
	private static AirPush airpush 	= null;
	private Main main 				= null;
	private AdView bannerAdView = null;
	
	/**
	 * eulaListener and adListener are field initializers, so Java assigns them before this body
	 * runs and AdConfig gets non-null listeners even though they are declared further down.
	 * getCoronaActivity() must return the running activity here, because Main is built from it.
	 */
	public AirPush()
	{
		main = null;
		bannerAdView = null;
		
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
	
	public static AirPush Instance()
	{
		if (AirPush.airpush == null)
			AirPush.airpush = new AirPush();
		
		return AirPush.airpush;
	}
	
	/**
	 * ShowSmartWall displays a cached smartwall, so this request has to come first, as the runtime
	 * listener does when Lua loads.
	 */
	public void CacheSmartWall()
	{
		// Cache SmartWall
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}
	
	public void ShowSmartWall()
	{
		// Show SmartWall
		try
		{
			// If showing throws, a fresh cache request is made before logging, so a later show
			// call has a new ad to try.
			main.showCachedAd(AdConfig.AdType.smartwall);
		}
		catch (Exception e)
		{
			Log.d(TAG, "Cache SmartWall After Show");
			CacheSmartWall();
			
			Log.d(TAG, "Show SmartWall Failed: " +e.getMessage());
			e.printStackTrace();
		}
	}

	public void Start360Banner()
	{
		// Show 360Banner
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	public void Stop360Banner()
	{
		// Remove 360Banner
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	/**
	 * Creates the banner view only once and attaches it to the Corona overlay; later calls do
	 * nothing while the view exists.
	 */
	public void InitStandardBanner()
	{
		if (bannerAdView == null)
		{
			bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
			bannerAdView.setBannerType("inappad");          
			bannerAdView.setBannerAnimation("fade");  
			bannerAdView.showMRinInApp(false);
			bannerAdView.setNewAdListener(adListener);
			
			CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
		}
	}
	
	/**
	 * Does nothing until InitStandardBanner has created the view, so the Lua call "banner" with
	 * true has no effect before that.
	 */
	public void ShowStandardBanner()
	{
		// Load ad.
		if (bannerAdView != null)
			bannerAdView.loadAd();
	}
	
	public void HideStandardBanner()
	{
		if (bannerAdView != null)
			bannerAdView.stopAd();
	}
	
	
	 private EulaListener eulaListener = new EulaListener() { 
			@Override 
			public void showingEula() { 
			}                    
			@Override 
			public void optinResult(boolean optedIn) {  
				
			} 
			
		}; 
		
		/**
		 * Handed both to AdConfig and to the banner view; each callback only writes a log line
		 * under TAG.
		 */
		private AdListener adListener = new AdListener()
		{            
			@Override         
			public void noAdListener(){  
				Log.d(TAG, "Ad is not available !");
			}            
			@Override         
			public void onCloseListener()   {  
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
			public void onAdCached(AdConfig.AdType adType){ 
				Log.d(TAG, "On Ad Cached !");	
			}            
			@Override         
			public void onIntegrationError(String error) {            
				Log.d(TAG, "SDK Integration Error: " + error);
			}      
		};
}
