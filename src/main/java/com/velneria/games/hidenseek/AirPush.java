/*
 * Lazily builds one shared ad controller. It sets the ad SDK's global AdConfig and wraps the SDK's
 * Main object for SmartWall and 360 banner requests. Ads forwards Lua calls to these methods on
 * the UI thread. The standard banner is a separate AdView: Show and Hide act on it only after
 * InitStandardBanner has created it and added it to the Corona overlay view. Ad events from
 * AdConfig and from the banner go to one listener, which only writes debug logs under the tag that
 * Ads also uses.
 */
package com.velneria.games.hidenseek;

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
     * Set by the first Instance() call and returned by every later one.
     */
    private static AirPush airpush = null;
    private Main main = null;
    private AdView bannerAdView = null;
    private EulaListener eulaListener;

    public AirPush() {
        // Both EULA callbacks are empty, so the EULA display and the opt-in result are not acted
        // on.
        eulaListener = new EulaListener() {
            @Override
            public void showingEula() {

            }

            @Override
            public void optinResult(boolean optedIn) {

            }
        };
        // The global settings are applied before Main is constructed, so they are in place when it
        // is created. adListener is already non-null here because Java runs field initializers
        // before the constructor body.
        AdConfig.setAppId(261042);
        AdConfig.setApiKey("YOUR_API_KEY");
        AdConfig.setEulaListener(eulaListener);
        AdConfig.setAdListener(adListener);
        AdConfig.setCachingEnabled(true);
        AdConfig.setPlacementId(0);
        AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
        if (main == null) {
            main = new Main(
                    CoronaEnvironment.getCoronaActivity()
            );
        }
    }

    public static AirPush Instance() {
        if (airpush == null) {
            airpush = new AirPush();
        }
        return airpush;
    }

    // Cache SmartWall method
    public void CacheSmartWall() {
        main.startInterstitialAd(AdConfig.AdType.smartwall);
    }

    // Show SmartWall method; on failure a new SmartWall is cached.
    public void ShowSmartWall() {
        try {
            // Only an exception thrown by this call starts the re-cache below.
            main.showCachedAd(AdConfig.AdType.smartwall);
        } catch (Exception e) {
            Log.d(TAG, "Cache SmartWall After Show");
            CacheSmartWall();
            Log.d(TAG, "Show SmartWall Failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 360Banner Methods
    public void Start360Banner() {
        main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
    }

    public void Stop360Banner() {
        main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
    }

    // Standard Banner Methods
    public void InitStandardBanner() {
        // The null check means a repeated call neither builds a second view nor adds another one
        // to the overlay. It attaches a view, so it has to run on the UI thread.
        if (bannerAdView == null) {
            bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());

            bannerAdView.setBannerType("inappad");
            bannerAdView.setBannerAnimation("fade");
            bannerAdView.showMRinInApp(false);

            // Setting Ad Listener
            bannerAdView.setNewAdListener(adListener);

            // Add the banner to the overlay view
            CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
        }
    }

    public void ShowStandardBanner() {
        if (bannerAdView != null) {
            // Does nothing until InitStandardBanner has run. Hiding only stops the ad and leaves
            // the view in the overlay.
            bannerAdView.loadAd();
        }
    }

    public void HideStandardBanner() {
        if (bannerAdView != null) {
            bannerAdView.stopAd();
        }
    }

    private AdListener adListener = new AdListener() {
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
}
