/*
 * Wraps the ad SDK behind a lazily created singleton that the Lua bridge and startup code call
 * into. The constructor sets the SDK's global AdConfig, including both listeners, before creating
 * the Main object bound to the Corona activity. The smartwall is fetched ahead with CacheSmartWall
 * and shown with ShowSmartWall, which fetches again when showing throws. The standard banner view
 * is created and added to the overlay only by InitStandardBanner, so until then ShowStandardBanner
 * and HideStandardBanner do nothing. Each listener callback only logs or does nothing.
 */
package com.velneria.technologies.general.TowerDefence01;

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
	private AdView bannerAdView = null;
	
	public static AirPush Instance()
	{
		if (airpush == null)
		{
			airpush = new AirPush();
		}
		
		return airpush;
	}
	
	public AirPush()
	{
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		// The listener fields use instance initializers, which Java runs before this constructor
		// body, so they are already set here although they are declared below.
		AdConfig.setEulaListener(eulaListener);
		AdConfig.setAdListener(adListener);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		
		if (main == null)
			main = new Main(CoronaEnvironment.getCoronaActivity());
	}
	
	private EulaListener eulaListener = new EulaListener() {
		@Override
		public void showingEula() { }
		@Override
		public void optinResult(boolean result) { }
	};
	
	private AdListener adListener = new AdListener() {
		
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
		public void onAdCached(AdConfig.AdType adType) {
			Log.d(TAG, "On Ad Cached !");
		}

		@Override
		public void noAdListener() {
			Log.d(TAG, "Ad is not available !");
		}
	};
	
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
		catch (Exception ex)
		{
			Log.d(TAG, "Cache SmartWall After Show");
			// Requests a fresh smartwall so a later ShowSmartWall has one to show, and the failure
			// is logged afterwards.
			CacheSmartWall();
			
			Log.d(TAG, "Show SmartWall Failed: " + ex.getMessage());
			ex.printStackTrace();	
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
		// Guarded so repeat calls do not add a second banner view to the overlay.
		if (bannerAdView == null)
		{
			bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
			bannerAdView.setBannerType("inappad"); //set banner in app type
			bannerAdView.setBannerAnimation("fade"); 
			bannerAdView.showMRinInApp(false); 
			// Reuses the listener already given to AdConfig, so banner events are logged under the
			// same tag.
			bannerAdView.setNewAdListener(adListener); 
			CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
		}
	}
	
	public void ShowStandardBanner()
	{
		if (bannerAdView != null)
		{
			bannerAdView.loadAd();
		}		
	}
	
	public void HideStandardBanner()
	{
		if (bannerAdView != null)
		{
			bannerAdView.stopAd();
		}
	}
}
