/*
 * Keeps one lazily created wrapper around the ad SDK's Main object and an optional banner AdView,
 * and provides the smartwall, 360 banner and standard banner actions that Ads dispatches. The
 * constructor sets the static AdConfig values and both listeners before it builds Main on the
 * Corona activity. The standard banner only responds after InitStandardBanner has created it.
 */
package com.velneria.games.BraveRun2;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdConfig.AdType;
import com.calnevel.assxqx4.AdConfig.EulaLanguage;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {
    private static AirPush airpush = null;
    
	private final String TAG = "AirPush";
	private Main main = null;
	private AdView bannerAdView= null; 
	
	public AirPush()
	{
    	// eulaListener and adListener are field initializers, and Java runs those before the
    	// constructor body, so both are already set when they are passed to AdConfig here.
    	AdConfig.setAppId(0);
    	AdConfig.setApiKey("YOUR_API_KEY");
    	AdConfig.setEulaListener(eulaListener);
    	AdConfig.setAdListener(adListener);
    	AdConfig.setCachingEnabled(true);
    	AdConfig.setPlacementId(0);
    	AdConfig.setEulaLanguage(EulaLanguage.ENGLISH);
    	if(main==null){
    	    main=new Main(CoronaEnvironment.getCoronaActivity());
    	}
	}
	
	public static AirPush Instance(){
		if(airpush==null){
			airpush = new AirPush();
		}
		return airpush;
	}
	
	/**
	 * Exceptions from the caching request are logged and swallowed, so callers such as
	 * ShowSmartWall and the startup code never receive them.
	 */
	public void CacheSmartWall()
	{
		try
	    {
			main.startInterstitialAd(AdType.smartwall);
	    } catch(Exception e){
	        Log.d(TAG, "Cache SmartWall Failed: " + e.getMessage());
	    }
	}
	
	public void ShowSmartWall()
	{
		// If the show throws, a new smartwall caching request is made before the failure is
		// logged; that request cannot throw an Exception here because CacheSmartWall catches its
		// own.
		try {
			main.showCachedAd(AdType.smartwall);
		} catch(Exception e) {
			Log.d(TAG, "Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG, "Show SmartWall Failed: " + e.getMessage());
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
	
	/**
	 * Creates the banner only once and does nothing while bannerAdView is set. The view is added
	 * to the overlay before its params are read, because addView gives it params of the overlay's
	 * layout type, and that type picks the branch below.
	 */
	public void InitStandardBanner() {
		if(bannerAdView==null) {
			bannerAdView=new AdView(CoronaEnvironment.getCoronaActivity());
			bannerAdView.setBannerType("inappad");
			bannerAdView.setBannerAnimation("fade");
			bannerAdView.showMRinInApp(false);
			bannerAdView.setNewAdListener(adListener);
			CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
			ViewGroup.LayoutParams adParams = bannerAdView.getLayoutParams();
			// A RelativeLayout parent centers the banner with a rule and a LinearLayout parent
			// centers it by gravity; in both cases it is sized to its content. Params of any other
			// type stay as the overlay set them.
			if (adParams instanceof RelativeLayout.LayoutParams) {
			    ((RelativeLayout.LayoutParams) adParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			    adParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			    adParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			    bannerAdView.setLayoutParams(adParams);
			} else if (adParams instanceof LinearLayout.LayoutParams) {
			    ((LinearLayout.LayoutParams) adParams).gravity = Gravity.CENTER;
			    adParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			    adParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			    bannerAdView.setLayoutParams(adParams);
			}
		}
	}
	
	public void ShowStandardBanner()
	{
		// Does nothing until InitStandardBanner has created the view.
		if(bannerAdView != null) {
			bannerAdView.loadAd();
		}
	}
	
	public void HideStandardBanner()
	{
		if(bannerAdView != null) {
			bannerAdView.stopAd();
		}
	}

	private EulaListener eulaListener=new EulaListener() {
		@Override
		public void optinResult(boolean optinAllowed) {
		}
		@Override
		public void showingEula() {
		}
	};
	
	private AdListener adListener=new AdListener() {
		@Override
		public void onAdClosed() {
			Log.d(TAG, "On Ad Closed !");
		}

		@Override
		public void onAdError(String error) {
			Log.d(TAG, "Ad Error: " + error);
		}

		@Override
		public void onAdExpandedListner() {
			Log.d(TAG, "On Ad Expanded !");
		}

		@Override
		public void onAdLoadedListener() {
			Log.d(TAG, "On Ad Loaded !");
		}

		@Override
		public void onAdLoadingListener() {
			Log.d(TAG, "On Ad Loading !");
		}

		@Override
		public void onAdShowing() {
			Log.d(TAG, "On Ad Showing !");		
		}
		
		@Override
		public void onIntegrationError(String error) {
			Log.d(TAG, "SDK Integration Error: " + error);
		}

		@Override
		public void onCloseListener() {
			Log.d(TAG, "On Close Listener !");
		}

		@Override
		public void onAdClickedListener() {
			Log.d(TAG, "On Ad Clicked !");
		}

		@Override
		public void onAdCached(AdType adType) {
			Log.d(TAG, "On Ad Cached !");
		}

		@Override
		public void noAdListener() {
			Log.d(TAG, "Ad is not available !");
            
		}
	};
}
