/*
 * Wraps the ad SDK behind one shared instance that is created lazily. The constructor sets the
 * global ad configuration and builds the SDK's Main object. The public methods cache or show the
 * SmartWall interstitial, start or stop the 360 banner, and create, load or stop a standard banner
 * view placed over the Corona activity. One listener only logs each ad event, and it is registered
 * both in the global config and on the banner view.
 */
package com.velneria.technologies.general.ZombieCar03;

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
	 * Set on the first Instance call and reused by every later one.
	 */
	private static AirPush airpush = null;
	private Main main = null;
	private AdView bannerAdView = null;

	/**
	 * Both EULA callbacks are empty; this listener only has to be present in the config.
	 */
	private EulaListener eulaListener = new EulaListener()
	{

		@Override
		public void optinResult(boolean optedIn)
		{
		}

		@Override
		public void showingEula()
		{
		}

	};

	private AdListener adListener = new AdListener()
	{

		@Override
		public void onIntegrationError(String message)
		{
			Log.d(TAG, "SDK Integration Error: "+message);
		}

		@Override
		public void onCloseListener()
		{
			Log.d(TAG, "On Close Listener !");
		}

		@Override
		public void onAdShowing()
		{
			Log.d(TAG, "On Ad Showing !");
		}

		@Override
		public void onAdLoadingListener()
		{
			Log.d(TAG, "On Ad Loading !");
		}

		@Override
		public void onAdLoadedListener()
		{
			Log.d(TAG, "On Ad Loaded !");
		}

		@Override
		public void onAdExpandedListner()
		{
			Log.d(TAG, "On Ad Expanded !");
		}

		@Override
		public void onAdError(String message)
		{
			Log.d(TAG, "Ad Error: "+message);
		}

		@Override
		public void onAdClosed()
		{
			Log.d(TAG, "On Ad Closed !");
		}

		@Override
		public void onAdClickedListener()
		{
			Log.d(TAG, "On Ad Clicked !");
		}

		@Override
		public void onAdCached(AdConfig.AdType type)
		{
			Log.d(TAG, "On Ad Cached !");
		}

		@Override
		public void noAdListener()
		{
			Log.d(TAG, "Ad is not available !");
		}

	};

	/**
	 * Every setting is a static call on AdConfig, so it applies to the whole process. Main is then
	 * built with the Corona activity current at that moment.
	 */
	public AirPush()
	{
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setEulaListener(eulaListener);
		AdConfig.setAdListener(adListener);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		
		if(main == null) { 
			main = new Main(CoronaEnvironment.getCoronaActivity());
		}
	}

	/**
	 * The first call runs the constructor, so it needs the Corona activity to exist by then.
	 */
	public static AirPush Instance()
	{
		if(airpush == null)
			airpush = new AirPush();

		return airpush;
	}

	public void CacheSmartWall()
	{
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}

	/**
	 * An exception from the show is caught and only logged here, so callers, including Lua through
	 * ads, never see it.
	 */
	public void ShowSmartWall()
	{
		try
		{
			main.showCachedAd(AdConfig.AdType.smartwall);
		}
		catch(Exception e)
		{
			// Cache the SmartWall again after a failed show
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
     * Creates the banner view once and adds it to the Corona overlay; calls made while the view
     * exists are ignored. Show and hide below are no-ops until this has run.
     */
    public void InitStandardBanner()
    {
        if (null == bannerAdView)
        {

            bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
            bannerAdView.setBannerType("inappad");
            bannerAdView.setBannerAnimation("fade");
            bannerAdView.showMRinInApp(false);
            bannerAdView.setNewAdListener(adListener);
            
            CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
        }
    }

    public void ShowStandardBanner()
    {
        if (null != bannerAdView)
        {
            bannerAdView.loadAd();
        }
    }

    public void HideStandardBanner()
    {
        if (null != bannerAdView)
        {
            bannerAdView.stopAd();
        }
    }
}
