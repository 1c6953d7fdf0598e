/*
 * Wraps the ad SDK in one shared object that is built on first use. The constructor writes the
 * global AdConfig settings and listeners, then builds the Main object that caches and shows
 * smartwall ads and the 360 banner. A standard banner AdView is kept separately and exists only
 * after InitStandardBanner has run. The shared adListener only logs the events it receives.
 */
package com.velneria.games.ApeKong;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.calnevel.assxqx4.AdConfig;
import com.calnevel.assxqx4.AdListener;
import com.calnevel.assxqx4.AdView;
import com.calnevel.assxqx4.EulaListener;
import com.calnevel.assxqx4.Main;

public class AirPush {

  /**
   * Holds the single instance handed out by Instance(), and stays null until the first call.
   */
  private static AirPush airpush = null;
  private final String TAG = "AirPush";
  private Main main = null;
  private AdView bannerAdView = null;

  /**
   * Both callbacks are empty, so the EULA display and the opt-in result are ignored.
   */
  private EulaListener eulaListener = new EulaListener() {

    @Override
    public void showingEula() {

    }

    @Override
    public void optinResult(boolean optedIn) {

    }
  };

  /**
   * Registered in AdConfig and also on the banner view, so events from both end up in the same log
   * under TAG.
   */
  private AdListener adListener = new AdListener() {

    @Override
    public void onCloseListener() {

      Log.d(TAG, "On Close Listener !");

    }

    @Override
    public void noAdListener() {

      Log.d(TAG, "Ad is not available !");

    }

    @Override
    public void onIntegrationError(String message) {

      Log.d(TAG, "SDK Integration Error: " + message);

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
  };

  public AirPush(){

    // Field initializers have already run, so eulaListener and adListener are non-null when passed
    // to AdConfig. All settings are written before Main is created.
    AdConfig.setAppId(0); // AirPush app id goes here
    AdConfig.setApiKey("YOUR_AIRPUSH_API_KEY");
    AdConfig.setEulaListener(eulaListener);
    AdConfig.setAdListener(adListener);
    AdConfig.setCachingEnabled(true);
    AdConfig.setPlacementId(0);
    AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);

    // main is always null in a fresh object, so each construction builds exactly one Main.
    if (main == null) {

      main = new Main(CoronaEnvironment.getCoronaActivity());

    }
  }

  /**
   * Creates the instance on the first call and returns that same one afterwards. The first call
   * also builds Main from the current Corona activity.
   */
  public static AirPush Instance() {

    if (airpush == null) {

      airpush = new AirPush();

    }
    return airpush;
  }

  public void CacheSmartWall() {

    // Asks Main to load a smartwall ad ahead of time, and ShowSmartWall later shows the cached
    // one.
    main.startInterstitialAd(AdConfig.AdType.smartwall);

  }

  public void ShowSmartWall() {

    try {

      main.showCachedAd(AdConfig.AdType.smartwall);

    } catch (Exception e) {

      // Only a thrown exception leads to a new cache request, and the failure is logged with its
      // message afterwards.
      Log.d(TAG, "Cache SmartWall After Show");
      this.CacheSmartWall();

      Log.d(TAG, "Show SmartWall Failed: " + e.getMessage());
      e.printStackTrace();

    }
  }

  public void Start360Banner() {

    // Both 360-banner calls pass the current Corona activity rather than a stored reference.
    main.start360BannerAd(CoronaEnvironment.getCoronaActivity());

  }

  public void Stop360Banner() {

    main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());

  }

  public void InitStandardBanner() {

    // Once the view exists, repeat calls do nothing, so it is added to the Corona overlay only
    // once.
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

    // Until InitStandardBanner has run, show and hide requests are silently ignored.
    if (bannerAdView != null) {

      bannerAdView.loadAd();
    }
  }

  public void HideStandardBanner() {

    if (bannerAdView != null) {

      bannerAdView.stopAd();
    }
  }
}
