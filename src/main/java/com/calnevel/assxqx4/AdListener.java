/*
 * The callback interface the app implements to hear of ad errors, caching, loading, showing,
 * clicks and closing; AdEventListener calls it on its Handler's thread.
 */
package com.calnevel.assxqx4;

/**
 * The app's listener for ad events. The SDK calls it on the thread of the Handler its
 * AdEventListener was built with (the UI thread).
 */
public interface AdListener {
    void onIntegrationError(String message);

    void onAdError(String message);

    void onAdCached(AdConfig.AdType adType);

    void noAdListener();

    void onAdLoadingListener();

    void onAdLoadedListener();

    void onAdShowing();

    void onAdExpandedListner();

    void onAdClickedListener();

    void onAdClosed();

    void onCloseListener();
}
