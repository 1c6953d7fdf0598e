/*
 * Wraps the ad SDK for the game behind one lazily created instance. The constructor sets the SDK's
 * global configuration and builds the Main manager, which serves the smart wall and the 360
 * banner. A standard banner view is created on demand and laid over the Corona view. Every SDK
 * callback is only logged. Ads calls these methods from a task posted to the UI thread, and the
 * application's startup handler creates the instance and caches a smart wall as soon as the
 * runtime loads.
 */
package om.velneria.games.bouncingpenguin;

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
   * Shared instance, created by the first Instance() call and kept for the life of the process.
   */
  private static AirPush airpush = null;
  
  private Main main = null;
  
  private AdView bannerAdView = null;
  
  public AirPush()
  {
    // Configure the Airpush SDK
    AdConfig.setAppId(123456); // replace with your Airpush app id
    AdConfig.setApiKey("YOUR_API_KEY");  // replace with your Airpush API key
    
    // The listener fields are set by their initializers before this constructor body runs, so the
    // listeners passed here and below are not null.
    AdConfig.setEulaListener(eulaListener);

    // Register a listener for ad callbacks
    AdConfig.setAdListener(adListener);
    
    // Let the SDK pre-cache ads
    AdConfig.setCachingEnabled(true);
        
    AdConfig.setPlacementId(0);
    AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
    
    // Create the ad manager
    if(main == null)
    {
      // Main is bound to the Corona activity current at construction time, and all later smart
      // wall and 360 banner calls reuse it.
      main = new Main(CoronaEnvironment.getCoronaActivity());
    }
  }
  
  /**
   * Creates the instance on the first call, so the SDK setup in the constructor runs only once per
   * process.
   */
  public static AirPush Instance()
  {
    if(airpush==null)
    {
      airpush = new AirPush();
    }
    
    return airpush;
  }
  
  /***********************************************************
   * Smart Wall Logic
   **********************************************************/
  
  public void CacheSmartWall()
  {
    main.startInterstitialAd(AdConfig.AdType.smartwall);
  }
  
  public void ShowSmartWall()
  {
    try
    {
      // Show cached ad
      main.showCachedAd(AdConfig.AdType.smartwall);
    }
    catch(Exception e)
    {
      // Cache new ad ready for next time
      Log.d(TAG, "Cache SmartWall After Show");
      // A failed show requests a fresh smart wall so that the next ShowSmartWall call has one
      // cached. The failure is then logged and not rethrown.
      CacheSmartWall();
      
      Log.d(TAG, "Show SmartWall Failed: " + e.getMessage());
      e.printStackTrace();
    }
  }
  
  /***********************************************************
   * 360 Banner Logic
   **********************************************************/
  
  public void Start360Banner()
  {
    main.start360BannerAd(CoronaEnvironment.getCoronaActivity());
  }
  
  public void Stop360Banner()
  {
    main.remove360BannerAd(CoronaEnvironment.getCoronaActivity());
  }
  
  /***********************************************************
   * Standard Banner Logic
   **********************************************************/
  
  public void InitStandardBanner()
  {
    // The view is built and added to the overlay only once, so repeated calls leave it unchanged.
    if (bannerAdView == null) {
      bannerAdView = new AdView(CoronaEnvironment.getCoronaActivity());
      bannerAdView.setBannerType("inappad");
      bannerAdView.setBannerAnimation("fade");
      bannerAdView.showMRinInApp(false);
      bannerAdView.setNewAdListener(adListener);
      
      CoronaEnvironment.getCoronaActivity().getOverlayView().addView(bannerAdView);
    }
  }
  
  // Show Existing Banner
  public void ShowStandardBanner()
  {
    // Show and hide do nothing until InitStandardBanner has created the view.
    if(bannerAdView != null)
    {
      bannerAdView.loadAd();
    }
  }
  
  // Hide Existing Banner
  public void HideStandardBanner()
  {
    if(bannerAdView != null)
    {
      bannerAdView.stopAd();
    }
  }
  
  /*
  * Listener for the EULA screen
  */
  private EulaListener eulaListener = new EulaListener() 
  {
      
    @Override
    public void showingEula() 
    { 
      // Nothing to do when the EULA screen appears
    }
    @Override
    public void optinResult(boolean result) 
    { 
      // The opt-in result is not used
    }
  };
  
  /*
  * Logs the ad callbacks from the SDK
  */
  private AdListener adListener = new AdListener() 
  {
    // Each callback only writes to the log, and none of them changes state here.
    @Override
    public void onIntegrationError(String msg) 
    {
      Log.d(TAG, "SDK Integration Error: " + msg);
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
    public void onAdError(String msg) 
    {
      Log.d(TAG, "Ad Error: " + msg);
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
    public void onAdCached(AdConfig.AdType adType)
    {
      Log.d(TAG, "On Ad Cached !");
    }
    @Override
    public void noAdListener() 
    {
      Log.d(TAG, "Ad is not available !");
    }
  };
}
