/*
 * Wraps the ad SDK in one lazily created shared instance: the constructor registers listeners and
 * settings through static AdConfig calls, then builds a Main bound to the Corona activity.
 * SmartWall and 360 banner requests go straight to Main. The standard banner goes through an
 * AdView that InitStandardBanner must create first, and until then showing or hiding it does
 * nothing.
 */
package com.velneria.games.cannonman;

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
	private EulaListener eulaListener;
	private AdListener adListener;
	
	private static AirPush airpush = null;
	
	public AirPush() {
		
		// Air Push configuration -------------------------------------------------
		
		eulaListener = new EulaListener() {

			// Both EULA callbacks are empty, so the EULA being shown and the user's choice cause
			// no action here.
			@Override
			public void showingEula() {
			}

			@Override
			public void optinResult(boolean accepted) {
			}
		};

		// Each ad event only writes a debug log line; no state changes and nothing is reported
		// back to Lua.
		adListener = new AdListener() {
			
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
			public void onAdError(String message) {
				Log.d(TAG, "Ad Error: " + message);   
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

		// These settings are applied through static AdConfig setters, not stored on this object;
		// only the app id differs from the other game's copy.
		AdConfig.setAppId(260952);
		AdConfig.setApiKey("YOUR_AIRPUSH_API_KEY");
		AdConfig.setEulaListener(eulaListener);
		AdConfig.setAdListener(adListener);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		
		if (main == null)
			main = new Main(CoronaEnvironment.getCoronaActivity());

	}

	public static AirPush Instance() {
		// CoronaApplication.onLoaded triggers creation before the Lua functions are registered, so
		// later Ads calls reuse this configured instance.
		if (airpush == null)
			airpush = new AirPush();
		return airpush;		
	}
	
	// SmartWall
		
	public void CacheSmartWall() {
		main.startInterstitialAd(AdConfig.AdType.smartwall);
	}
	
	public void ShowSmartWall() {
		// Any exception from showing is caught, a fresh SmartWall cache is requested, and the
		// failure is logged rather than rethrown.
		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			Log.d(TAG, "Cache SmartWall After Show");
			CacheSmartWall();

			Log.d(TAG, "Show SmartWall Failed: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	// 360Banner
	
	public void Start360Banner() {
		main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	public void Stop360Banner() {
		main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
	}
	
	// Inappad
	
	public void InitStandardBanner() {
		// Only the first call creates the view, gives it the shared adListener and adds it to the
		// Corona overlay; later calls do nothing.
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
		if (bannerAdView != null)
			bannerAdView.loadAd();
	}
	
	public void HideStandardBanner() {
		if (bannerAdView != null)
			bannerAdView.stopAd();
	}	
}
