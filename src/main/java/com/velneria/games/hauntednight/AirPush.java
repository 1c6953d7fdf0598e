/*
 * Wraps the ad SDK in a lazily created shared instance. The constructor writes the app id, API
 * key, listeners, caching, placement and EULA language into AdConfig, then builds a Main bound to
 * the Corona activity. CacheSmartWall loads the smartwall and ShowSmartWall displays it from
 * cache, starting a new load if showing throws. The 360 banner calls go straight to Main. The
 * standard banner works only after InitStandardBanner has created and attached its AdView; until
 * then, showing and hiding it do nothing. The listeners only write debug logs.
 */
package com.velneria.games.hauntednight;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {
    /**
     * Set by Instance() on the first call and reused afterwards, with no locking around its
     * creation.
     */
    private static AirPush airpush	= null;
    private final String TAG 		= "AirPush";
    private Main main 				= null;
    /**
     * Stays null until InitStandardBanner runs, and ShowStandardBanner and HideStandardBanner do
     * nothing while it is null.
     */
    private AdView bannerAdView	= null;

    //Ad Listeners to get information on the Ad Display and Events
    private EulaListener eulaListener = new EulaListener() {
        @Override
        public void showingEula() {
        }

        @Override
        public void optinResult(boolean optedIn) {
        }
    };


    /**
     * Every callback only logs; the same listener object is given to AdConfig and to the banner
     * view.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoadingListener() {
            Log.d(TAG, "On Ad Loading !");
        }

        @Override
        public void onAdLoadedListener() {
            Log.d(TAG, "On Ad Loaded !");
        }

        @Override
        public void onAdShowing() {
            Log.d(TAG, "On Ad Showing !");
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
        public void noAdListener() {
            Log.d(TAG, "Ad is not available !");
        }

        @Override
        public void onAdError(String errorMsg) {
            Log.d(TAG, "Ad Error: " + errorMsg);
        }
        @Override
        public void onCloseListener() {
            Log.d(TAG, "On Close Listener !");
        }

        @Override
        public void onAdExpandedListner() {
            Log.d(TAG, "On Ad Expanded !");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "On Ad Closed !");
        }

        @Override
        public void onIntegrationError(String error) {
            Log.d(TAG, "SDK Integration Error: " + error);
        }
    };

    /**
     * The settings are written through static AdConfig calls, so any further construction would
     * set them again for the whole process.
     */
    public AirPush() {
        // Set App Id and Api Key
        AdConfig.setAppId(260367);
        AdConfig.setApiKey("YOUR_API_KEY");

        //Set Eula and Ad Listeners
        AdConfig.setEulaListener(eulaListener);
        AdConfig.setAdListener(adListener);

        //Enable Caching
        AdConfig.setCachingEnabled(true);

        //Set the Placement Id to 0
        AdConfig.setPlacementId(0);

        // Set Eula Language
        AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);

        // main is always null in a new instance, so this always creates a Main with the activity
        // current at construction.
        if (main == null) {
            main = new Main(CoronaEnvironment.getCoronaActivity());
        }
    }

    /**
     * Returns the shared instance, constructing it, and with it the SDK setup, on the first call.
     */
    public static AirPush Instance() {
        if (airpush == null) {
            airpush = new AirPush();
        }
        return airpush;
    }

    /**
     * Starts loading a smartwall interstitial so that a later ShowSmartWall can display it from
     * cache.
     */
    public void CacheSmartWall() {
        main.startInterstitialAd(AdConfig.AdType.smartwall);
    }

    /**
     * If showing throws, the exception is caught, a fresh smartwall load is started and the
     * failure is logged; the caller never sees the exception.
     */
    public void ShowSmartWall() {
        try {
            main.showCachedAd(AdConfig.AdType.smartwall);
        } catch (Exception e) {
            Log.d(TAG,"Cache SmartWall After Show");
            CacheSmartWall();
            Log.d(TAG, "Show SmartWall Failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Both 360 banner calls pass the activity current at call time, not the one used at
     * construction.
     */
    public void Start360Banner() {
        main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
    }

    public void Stop360Banner() {
        main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
    }

    /**
     * Creates and attaches the banner view once, and repeat calls do nothing; it must run before
     * ShowStandardBanner can have any effect.
     */
    public void InitStandardBanner() {
        if(bannerAdView == null){
            bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
            bannerAdView.setBannerType("inappad");
            bannerAdView.setBannerAnimation("fade");
            bannerAdView.showMRinInApp(false);
            bannerAdView.setNewAdListener(adListener);

            //Add the banner to the Activity's overlay view
            CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
        }
    }

    public void ShowStandardBanner() {
        if(bannerAdView != null)
            bannerAdView.loadAd();
    }

    /**
     * stopAd is only called once the view exists.
     */
    public void HideStandardBanner() {
        if(bannerAdView != null)
            bannerAdView.stopAd();
    }
}
