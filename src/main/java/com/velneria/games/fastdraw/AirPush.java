/*
 * Wraps the ad library's Main object and an optional in-app banner view in a lazily built
 * singleton. The constructor creates two listeners, writes them and the app settings into the
 * static AdConfig, then creates Main for the current Corona activity. The other methods hand their
 * work to that Main or to the banner view. The Lua-facing Ads function drives these methods from
 * the UI thread.
 */
package com.velneria.games.fastdraw;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {
	/**
	 * The shared instance, created on the first Instance() call and then kept for the life of the
	 * process.
	 */
	private static AirPush airpush = null;
	private final String TAG = "AirPush";
	private Main main = null;
	private AdView bannerAdView = null;
	private EulaListener eulaListener;
	private AdListener adListener;
	
	public AirPush() {
		// Both EulaListener callbacks are empty, so opt-in results and EULA display are ignored.
		eulaListener = new EulaListener()
        {
			@Override
			public void optinResult(boolean status){
			
			}

			@Override
			public void showingEula() {
				
			}
        } ;
		
		// AdConfig and the banner view share this one listener; each callback only writes a debug
		// log entry, so ad events never reach Lua or change state here.
		adListener = new AdListener() {

			@Override
			public void noAdListener() {
				Log.d(TAG, "Ad is not available !");
			}

			@Override
			public void onAdError(String error) {
				Log.d(TAG, "Ad Error: "+error);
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
			public void onCloseListener() {
				Log.d(TAG, "On Close Listener !");
			}

			@Override
			public void onIntegrationError(String error) {
				Log.d(TAG, "SDK Integration Error: "+error);
			}

			@Override
			public void onAdCached(AdConfig.AdType adType) {
				Log.d(TAG, "On Ad Cached !");
			}

			@Override
			public void onAdClickedListener() {
				Log.d(TAG, "On Ad Clicked !");
			}

			@Override
			public void onAdExpandedListner() {
				Log.d(TAG, "On Ad Expanded !");
			}

			@Override
			public void onAdClosed() {
				Log.d(TAG, "On Ad Closed !");
			}
        } ;
        
        // AdConfig setters are static, so each construction of AirPush rewrites these process-wide
        // settings.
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
	
	public static AirPush Instance() {
		if(airpush == null) {
			airpush = new AirPush();
		}
		
		return airpush;
	}
	
	/**
	 * Asks Main to start loading a smartwall interstitial, so that a later ShowSmartWall can
	 * display it from the cache.
	 */
	public void CacheSmartWall() {
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}
	
	/**
	 * If showing the cached smartwall throws, the exception is swallowed: a new smartwall load is
	 * started, then the failure is logged.
	 */
	public void ShowSmartWall() {
		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			Log.d(TAG, "Cache SmartWall After Show");
			CacheSmartWall();
			Log.d(TAG, "Show SmartWall Failed: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void Start360Banner() {
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		main.start360BannerAd(activity);
	}
	
	public void Stop360Banner() {
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		main.remove360BannerAd(activity);
	}
	
	/**
	 * Creates the banner view only once, sets it up and adds it to Corona's overlay view; later
	 * calls do nothing.
	 */
	public void InitStandardBanner() {
		if(bannerAdView == null) {
			bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity() );
			
			bannerAdView.setBannerType( "inappad" );
			bannerAdView.setBannerAnimation( "fade" );
			bannerAdView.showMRinInApp(false);
			bannerAdView.setNewAdListener( adListener );

			CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
			activity.getOverlayView().addView( bannerAdView );
		}
	}
	
	/**
	 * Show and hide do nothing until InitStandardBanner has created the view.
	 */
	public void ShowStandardBanner() {
		if( bannerAdView != null ) {
			bannerAdView.loadAd();
		}	
	}
	
	public void HideStandardBanner() {
		if( bannerAdView != null ) {
			bannerAdView.stopAd();
		}	
	}
}
