/*
 * Shows one ad described by an AdConfig2 inside a WebView and turns touches into ad clicks,
 * impressions and error reports. The constructor configures the view, installs a WebViewClient and
 * loads content chosen by ad type and format: a plain URL, ad content behind a generated prefix,
 * or a page assembled from config values. A touch-down either sets waitingForClick, so the next
 * load that is not the ad content goes to openAdUrl, or acts on the configured click type
 * directly. Clicks and events go through reportAdClick and reportEvent, which start tracker
 * threads and notify the AdView's listener. All literal text is rebuilt at run time by decode from
 * STRING_DATA.
 */
package com.calnevel.assxqx4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

final class ImageBanner extends WebView {
    /**
     * Table read only by decode: each string is stored as a run of differences starting at a
     * computed index, so changing one entry changes every string whose run covers it.
     */
    private static final byte[] STRING_DATA = {41, -52, 104, 115, -44, 1, 4, -2, 83, -78, 13, 1, -17, 4, 1, 14, 2, 69, -86, 16, 0,
            -2, 8, 70, -75, 12, -13, 12, -4, -4, 8, 72, -65, 2, -12, 1, 10, -12, 57, 27, -30, -12, 1, 10, -12, 83, -34,
            1, 36, -32, -34, -14, 70, 1, 1, 1, 1, -3, -2, -34, 69, -72, -4, 79, -83, 16, -13, 0, 85, -76, -1, 12, 0, 56,
            15, -50, -17, -8, 11, -4, -4, 8, 72, -72, 3, -6, 0, -2, 14, 2, 55, 14, -68, 17, 39, 3, -55, 3, 53, 3, -55,
            17, 39, 3, -41, -8, 2, -5, 85, -82, 11, -16, 22, 41, 12, 19, -66, -11, 4, -2, -2, 54, 23, 14, -50, 37, 3,
            -37, -15, 53, 3, 14, -54, -8, 2, -5, 55, -18, 2, -4, -8, 14, 3, -16, 85, -84, 4, 7, 77, -72, -9, 84, -77,
            -6, 10, 1, 51, 27, -43, -11, 8, 2, 47, 3, -43, 4, 5, -2, 39, 3, -54, 0, -4, 14, 8, 40, 21, 11, -90, 15, 13,
            -16, 12, -1, -4, 53, 11, -10, -65, 66, 14, -67, 0, -4, 14, 8, 40, 3, 14, -56, 4, 5, -2, 39, 3, -37, -12, 12,
            -20, 90, -82, 0, -4, 14, 8, 41, 23, -58, 2, -1, -7, 5, -10, 4, -5, 8, 11, 56, -53, -11, 4, -2, -2, 57, 27,
            -44, 1, 4, -2, 83, -72, -3, -2, -1, 14, -13, 1, 11, -5, -3, 6, 53, 27, -65, 66, 14, -67, 0, -4, 14, 8, 40,
            53, -43, -11, 8, 2, 47, 3, -43, 4, 5, -2, 39, 3, -54, 0, -4, 14, 8, 40, 21, 11, -90, 15, 13, -16, 12, -1,
            -4, 53, 11, -10, -52, 16, -2, 1, -4, -4, 8, 46, 11, -10, -65, 66, 14, -67, 0, -4, 14, 8, 40, 3, 14, -56, 4,
            5, -2, 39, 3, -37, -12, 12, -20, 60, 13, -52, 4, 7, 19, 27, 2, -1, 1, -55, 17, 39, 3, -41, -8, 2, -5, 85,
            -66, -11, 4, -2, -2, 54, 23, 21, -22, 53, 16, -18, 5, 70, -56, -11, 8, 2, 2, 15, 26, -10, 16, -18, 5, -17,
            -8, 11, -4, -4, 8, 72, -65, 2, -12, 1, 10, -12, 83, -68, -16, 18, -8, -5, 59, 27, -22, 3, 14, -68, 17, 39,
            -54, 0, -4, 14, 8, 40, 21, 11, -90, 15, 13, -16, 12, -1, -4, 53, 11, -10, -52, 16, -2, 1, -4, -4, 8, 46, 11,
            -10, 28, -86, 15, 6, -15, 13, 47, 27, 3, -86, 15, 6, -15, 13, 44, 28, -34, 69, -72, -4, 79, -83, 16, -13, 0,
            85, -76, -1, 12, 0, 56, -48, 18, -8, -5, 85, -84, 4, 7, 77, -77, -6, 10, 1, 2, -1, -9, 14, -50, -12, 12,
            -20, 60, 3, 14, -56, -11, 8, 2, 47, 28, -86, 15, 6, -15, 13, 47, 27, -22, -8, -36, -7, 22, -10, 4, 6, 69,
            -64, -2, 69, -83, -4, 10, 12, 70, -69, -8, -2, 83, -65, 2, -12, 1, 10, -12, 83, -64, -2, 55, -32, -4, 85,
            -64, 0, -9, 8, 70, -83, 6, 80, -81, 14, 2, -4, -8, 14, 3, -16, 59, 27, -58, -7, -8, 3, -4, 3, 12, 10, -21,
            4, 7, 48, -18, 2, -4, -8, 14, 3, -16, 85, -84, 4, 7, 51, 27, -44, 1, 4, -2, 83, -81, 14, -10, 2, -2, -1, 12,
            -4, 8, 72, -72, -9, 84, -78, 10, 1, 57, -12, -14, -44, 1, 4, -2, 83, -86, 16, 0, -2, 8, 70, -82, 15, -8, 11,
            -4, -4, 8, 72, -66, -8, 4, 7, -7, 15, -14, 41, -20, -23, 21, -12, 31, -36, 10, 12, 21, -22, 3, -55, 20, 0,
            -9, 8, 40, 3, -55, 3, 53, -30, -12, 1, 10, -12, 83, -84, 4, 7, 77, -32, -34, -14, 70, 1, 1, 1, 1, -44, 1, 4,
            -2, 83, -86, 16, 0, -2, 8, 70, -82, 15, -8, 11, -4, -4, 8, 72, -65, 2, -12, 1, 10, -12, 83, -72, -3, -2, 14,
            -54, -8, 2, -5, 55, 3, 14, -68, 17, 39, 3, 14, -68, 3, 53, -18, 2, -4, -8, 14, 3, -16, 12, -4, 8, 42, 1, 31,
            -30, -12, 1, 10, -12, 83, -34, -9, 46, -32, -34, -14, 70, 1, 1, 1, 1, -28, 7, 77, -72, -9, 84, -77, -6, 10,
            1, -55, 17, 69, -81, 4, -7, 5, 4, 16, -12, 50, 23, -10, 12, 8, -64, -10, 4, 3, -6, 50, 23, -59, -1, -8, -5,
            16, -12, 76, -22, 3, -44, -3, 7, 72, -64, -10, -7, 56, 23, -65, 7, -11, 2, 72, 8, -82, 0, -4, 14, 8, 41, 23,
            -72, 16, -2, 1, -4, -4, 8, 46, 27, -17, 12, 8, -82, 2, 16, 39, 23, 28, -71, 4, -3, 3, 0, -11, 59, 27, -48,
            18, -8, -5, 59, 27, -44, 1, 4, -2, 83, -78, 13, 1, -17, 4, 1, 14, 2, 69, -86, 16, 0, -2, 8, 70, -71, 8, -12,
            11, -7, 4, -4, 8, 72, -66, -8, 4, 7, -7, 3, -71, 4, -3, 3, 0, -11, 56, 28, -44, -3, 7, 72, -82, 2, 16, 39,
            28, -22, 3, -37, 37, -39, -4, -12, 87, -82, 0, -4, 14, 8, 41, 23, -58, 2, -1, -7, 5, -10, 4, -5, 8, 11, 56,
            -53, -11, 4, -2, -2, 57, 27, 2, -19, 14, -68, 20, 0, -9, 8, 40, 3, 14, -52, -4, -12, 57};
    /**
     * Read only as stringOffset + 2 for the last fragment of TRACKER_SECOND_RETRY; being mutable
     * and static, any change shifts where that decode call starts reading.
     */
    private static int stringOffset = 226;

    /**
     * Taken from adView.messageHandler and used without null checks for load, error and click
     * callbacks.
     */
    private AdEventListener adListener;
    private AdView adView;
    /**
     * Synchronized because it is reached from both WebViewClient callbacks and touch handling.
     * waitingForClick is cleared first, so only one intercepted load opens a target even when the
     * steps below fail. Test mode opens the raw URL with no reporting; a direct link opens the raw
     * URL and reports the click itself; otherwise the URL is routed through the click tracker when
     * one exists.
     */
    private synchronized void openAdUrl(final String url) {
        waitingForClick=false;
        String targetUrl = url;

        
        try {
            // A null or empty URL only logs and returns; the click flag has already been cleared,
            // so later loads render normally.
            if (url == null || url.equals("")) {
                AdLog.error(decode(STRING_DATA[73], STRING_DATA[554], 778));
                return;
            }
            AdLog.debug(decode(-STRING_DATA[500], STRING_DATA[554], 212));
            
            if (testMode) {
                decode(62, STRING_DATA[623], 476);
                AdLog.trace();
                AdTracker.openUrl(getContext(), url);
                return;
            }

            // Passes true so reportAdClick also sends EVENT_BANNER_CLICK, because the URL is
            // opened without any tracker in front of it.
            if (adConfig.isDirectLink()) {
                new StringBuilder().append(decode(-STRING_DATA[500], STRING_DATA[554], 360)).append(url);
                AdLog.trace();
                AdTracker.openUrl(getContext(), url);
                this.reportAdClick(true);
                return;
            }

            // Encoded so it can be appended as a parameter value after the tracker URL; the
            // charset argument is the same decode call passed as the encoding to
            // loadDataWithBaseURL.
            String encoded_url = URLEncoder.encode(url, decode(STRING_DATA[31] + 1, STRING_DATA[156], 554));
            
            String clickTrackerUrl = adConfig.getEventUrl(AdViewBase.EVENT_BANNER_CLICK);
            // Built before the tracker URL is checked; a null clickTrackerUrl concatenates as the
            // text null, but this value is used only when the tracker URL is non-empty.
            String trackedUrl = clickTrackerUrl + decode(-STRING_DATA[32], STRING_DATA[6], STRING_DATA[6] | 0x170) + encoded_url;
            
            if (clickTrackerUrl != null && !clickTrackerUrl.equals("")){
                targetUrl = trackedUrl;
            }

            new StringBuilder().append(decode(-STRING_DATA[500], STRING_DATA[554], 360)).append(targetUrl);
            AdLog.trace();
            AdTracker.openUrl(getContext(), targetUrl);

            // Passing false skips reportEvent for the click in reportAdClick, so this path never
            // sends EVENT_BANNER_CLICK itself; trackers and the listener still run.
            adConfig.markEventReported(AdViewBase.EVENT_BANNER_CLICK);
            this.reportAdClick(false);

        } catch (Exception e) {
            // Failures are logged and reported as EVENT_BANNER_ERROR and are not rethrown to the
            // WebViewClient or touch caller.
            AdLog.exception(decode(STRING_DATA[73], STRING_DATA[437], 393), e);
            reportEvent(AdViewBase.EVENT_BANNER_ERROR);
        }
    }

    private AdConfig2 adConfig;
    /**
     * Set once in the constructor; when true, openAdUrl and reportEvent skip all network
     * reporting.
     */
    private boolean testMode;
    private AdViewBase.AnimationListener animationListener;


    /**
     * adView must be non-null and is read first. Fields are assigned before the WebViewClient is
     * installed because its callbacks read adConfig and adListener. Any exception is logged,
     * reported as EVENT_BANNER_ERROR and rethrown, so a failed banner is never returned to the
     * caller.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public ImageBanner(final Context context, final int screenWidth, final int screenHeight, final Handler loadingListener, final AdConfig2 ad, final AdViewBase.AnimationListener animationListener, final boolean isTestMode, final AdView adView) throws Exception {
        super(context);

        try {
            this.adListener = adView.messageHandler;

            this.testMode = isTestMode;
            this.animationListener = animationListener;
            this.adView = adView;
            this.adConfig = ad;
            
            
            super.setVerticalScrollBarEnabled(false);
            super.setHorizontalScrollBarEnabled(false);
            WebSettings webSettings = this.getSettings();
            
            
            webSettings.setJavaScriptEnabled(true);
            
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(false);

            // With script window opening off, page navigation reaches shouldOverrideUrlLoading
            // below instead of opening new windows.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            // Plugin setup may fail on some platform levels; every Throwable is swallowed so
            // construction continues.
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    webSettings.setPluginState(WebSettings.PluginState.ON);
                }
            } catch (Throwable e) {
            }

            super.setBackgroundColor(Color.TRANSPARENT);
            
            super.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    // After a touch, the first resource other than the ad content is treated as
                    // the click target; stopLoading keeps the banner from rendering it, and
                    // openAdUrl clears the flag so later resources load normally.
                    if (waitingForClick && !url.equals(adConfig.getAdContent())) {
                        openAdUrl(url);
                        stopLoading();
                    } else {
                        super.onLoadResource(view, url);
                    }
                }
                
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    // Always returns true, so the WebView never navigates on its own: click
                    // targets go to openAdUrl and every other URL is reloaded inside this banner.
                    if (waitingForClick && !url.equals(adConfig.getAdContent())) {
                        openAdUrl(url);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Sends the error event, then the optional MESSAGE_PAGE_ERROR, then
                    // adListener.onAdError with the description.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    reportEvent(AdViewBase.EVENT_BANNER_ERROR);
                    
                    if (loadingListener != null) {
                        loadingListener.sendEmptyMessage(AdView.MESSAGE_PAGE_ERROR);
                        AdLog.trace();
                    }
                    adListener.onAdError(description);
                }

                @Override
                public void onPageFinished(final WebView view, final String url) {
                    // Runs for every finished page, so MESSAGE_PAGE_FINISHED and the impression
                    // event can repeat when the banner navigates internally.
                    if (loadingListener != null) {
                        loadingListener.sendEmptyMessage(AdView.MESSAGE_PAGE_FINISHED);
                    }

                    try {
                        reportEvent(AdViewBase.EVENT_BANNER_IMPRESSION);

                        // Impression trackers fire once per banner: the list is handed to a
                        // background HttpTask and then set to null, so a later onPageFinished
                        // skips this block.
                        if(adConfig.getImpressionTrackers() != null && adConfig.getImpressionTrackers().length > 0){
                            String trackString[] = adConfig.getImpressionTrackers();
                            new Thread(new HttpTask(AppContextProvider.getAppContext(),trackString), decode(-STRING_DATA[24], -STRING_DATA[814], 858)).start();
                            adConfig.setImpressionTrackers(null);
                        }
                        
                    } catch (Exception e) {
                        AdLog.exception(decode(STRING_DATA[554], STRING_DATA[48] - 1, 257), e);
                    }

                    AdLog.trace();
                    // Outside the try, so the listener hears about the load even when impression
                    // reporting throws.
                    adListener.onAdLoadedListener();
                }
            });
            
            // Every failure of the reflective call is caught here, so it never aborts
            // construction; a missing method is ignored silently and other failures only print a
            // stack trace.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // Switch to a software layer through reflection
                try {
                    Method setLayerType = this.getClass().getMethod(decode(STRING_DATA[189], -STRING_DATA[533], 299), int.class, Paint.class);
                    setLayerType.invoke(this, Integer.valueOf(View.LAYER_TYPE_SOFTWARE), null);
                } catch (NoSuchMethodException e) {
                }catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The view size comes from adView; screenWidth and screenHeight are used only as text
            // inside the generated page.
            setLayoutParams(new FrameLayout.LayoutParams(adView.getAdWidth(), adView.getAdHeight()));

            // Type 4 loads the ad content as a URL and throws NullPointerException when it is null
            // or empty, which the outer catch reports and rethrows. Any other positive type gets
            // generated markup with the ad content appended; types of zero or below choose by
            // format.
            if(adConfig.getAdType() == 4)
    		{
            	if (adConfig.getAdContent() == null || adConfig.getAdContent().isEmpty()) {
    				throw new NullPointerException(decode(-STRING_DATA[191], STRING_DATA[156], 182));
    			}
    			super.loadUrl(adConfig.getAdContent());
            }
    		else if (adConfig.getAdType() > 0)
    		{
    			// A decoded prefix with screenWidth and screenHeight interleaved; the ad content
    			// is appended to it at load time.
    			final String imageUrl = decode(STRING_DATA[0], STRING_DATA[363], 520) + screenWidth + decode(-STRING_DATA[92], STRING_DATA[363] - 1, 102) + screenHeight + decode(-STRING_DATA[191], STRING_DATA[363] - 1, 662);
    			// Null base and history URLs; mime type and encoding are decoded, the encoding
    			// being the same value given to URLEncoder in openAdUrl.
    			super.loadDataWithBaseURL(null, imageUrl + adConfig.getAdContent(), decode(STRING_DATA[17], -STRING_DATA[109], 562), decode(STRING_DATA[31] + 1, STRING_DATA[156], 554), null);
    		}
    		else if(adConfig.getFormat().equals(decode(74, -STRING_DATA[109], 550)))
    		{
                // Each constant wraps one config value between decoded fragments; despite the
                // names, the page is simply the concatenation in the order appended below.
                final String DOCUMENT_END = decode(STRING_DATA[20], STRING_DATA[363], 757) + adConfig.getImageUrl()+ decode(74, STRING_DATA[363] - 1, 565);

                final String CONTENT_WITH_IMAGE = decode(STRING_DATA[554], STRING_DATA[363], STRING_DATA[623]) + adConfig.getImageUrl() + decode(STRING_DATA[17], STRING_DATA[363] - 1, 432) + screenWidth + decode(-STRING_DATA[92], STRING_DATA[363] - 1, 102) + screenHeight + decode(-STRING_DATA[500], STRING_DATA[363] - 1, 288);
                
                final String TRACKER_ONSTART_RETRY = decode(STRING_DATA[147], STRING_DATA[363], 172) + adConfig.getSourceUrl()+ decode(-STRING_DATA[814], STRING_DATA[166], 526); 
                
                final String TRACKER_FIRST_RETRY   = decode(STRING_DATA[324] + 1, STRING_DATA[363], 581) + adConfig.getTrackerPrefix() + decode(STRING_DATA[31] + 1, STRING_DATA[166], STRING_DATA[48] - 1) + adConfig.getStartTrackerId()+ decode(63, STRING_DATA[363], 792);
                final String TRACKER_SECOND_RETRY  = decode(STRING_DATA[300] - 1, STRING_DATA[363], 824) + adConfig.getTrackerPrefix() + decode(STRING_DATA[771], STRING_DATA[166], 424) + adConfig.getRetryTrackerId()+ decode(STRING_DATA[324] + 1, STRING_DATA[363], stringOffset + 2);

                final StringBuilder bDoc = new StringBuilder();
    			bDoc.append(DOCUMENT_END)
    			.append(CONTENT_WITH_IMAGE)
    			.append(TRACKER_ONSTART_RETRY)
    			.append(TRACKER_FIRST_RETRY)
    			.append(TRACKER_SECOND_RETRY)
    			.append(decode(-STRING_DATA[500], STRING_DATA[363], STRING_DATA[20]))
    			.append(decode(-STRING_DATA[500], STRING_DATA[363], 445));
    			// Goes through this class's loadDataWithBaseURL, which delegates to WebView
    			// unchanged.
    			loadDataWithBaseURL(null, bDoc.toString(), decode(STRING_DATA[17], -STRING_DATA[109], 562), decode(STRING_DATA[31] + 1, STRING_DATA[156], 554), null);

    		}
            else{
                // Fallback page for all other formats: the source URL, then height, then width,
                // each between decoded fragments.
                final StringBuilder bDoc = new StringBuilder();
                bDoc.append(decode(STRING_DATA[74], STRING_DATA[363], 652))
                .append(decode(-STRING_DATA[92], STRING_DATA[363], STRING_DATA[437]))
                .append(adConfig.getSourceUrl())
                .append(decode(-STRING_DATA[92], STRING_DATA[20], STRING_DATA[98]))
                .append(screenHeight)
                .append(decode(STRING_DATA[17], STRING_DATA[20], STRING_DATA[20] | 0x1e4))
                .append(screenWidth)
                .append(decode(-STRING_DATA[24], STRING_DATA[20], STRING_DATA[20] | 0x145))
                .append(decode(-STRING_DATA[500], STRING_DATA[363], 445));
                
                loadDataWithBaseURL(null, bDoc.toString(), decode(STRING_DATA[17], -STRING_DATA[109], 562), decode(STRING_DATA[31] + 1, STRING_DATA[156], 554), null);
            }
        } catch (Exception e) {
            // Logs and reports the failure before rethrowing, so the caller sees the original
            // exception.
            AdLog.exception(decode(STRING_DATA[0], STRING_DATA[48] - 1, 911), e);
            reportEvent(AdViewBase.EVENT_BANNER_ERROR);
            throw e;
        }

    }

    /**
     * Delegates to WebView unchanged; declared final so no subclass can change how generated pages
     * are loaded.
     */
    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Set on touch-down for positive ad types and cleared only by openAdUrl; the WebViewClient
     * callbacks read it to decide whether a load is a click.
     */
    private boolean waitingForClick;
    /**
     * Only ACTION_DOWN is handled. For positive ad types the flag is set and the event reaches the
     * page, so its own link handling starts the load that gets intercepted. Otherwise the click
     * type picks the action and true is returned, including after an exception, so the WebView
     * never sees that gesture; an unknown click type is logged and passed through.
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        
        if (adConfig.getAdType() > 0)
		{
			waitingForClick = true;
			return super.dispatchTouchEvent(event);
		}
        
            try {                
                // A null click type throws inside this try, so it is reported as
                // EVENT_BANNER_ERROR and the touch is still consumed.
                String clickType = adConfig.getClickType();
	
                if (clickType.equalsIgnoreCase(decode(-STRING_DATA[24], -STRING_DATA[49], STRING_DATA[16]))) {
                    AdLog.debug(decode(STRING_DATA[387], -STRING_DATA[49], 275));
                    // openAdUrl reports the click itself, so this branch skips the reportAdClick
                    // call below.
                    openAdUrl(adConfig.getClickUrl());
                    
                } else {
                    if (clickType.equalsIgnoreCase(decode(74, -STRING_DATA[49], 584))) {
                        AdLog.debug(decode(STRING_DATA[324], -STRING_DATA[49], -STRING_DATA[49] | 0x34b));
                        
                        AdTracker.openTarget(getContext(), adConfig.getActionTarget());

                    } else if (clickType.equalsIgnoreCase(decode(74, -STRING_DATA[49], 448))) {
                        AdLog.debug(decode(STRING_DATA[324], -STRING_DATA[49], 199));
                        
                        AdTracker.openTargetWithData(getContext(), adConfig.getActionData(), adConfig.getActionTarget());
                    
                    } else {
                        AdLog.warn(decode(STRING_DATA[554], STRING_DATA[94], 422) + clickType);
                        return super.dispatchTouchEvent(event);
                    }


                    // Reached only after one of the two target actions; true also sends
                    // EVENT_BANNER_CLICK because no tracker URL was opened.
                    this.reportAdClick(true);
                }
            } catch (Exception e) {
                AdLog.exception(decode(-STRING_DATA[158], -STRING_DATA[158] & 0xf7, STRING_DATA[887]), e);
                reportEvent(AdViewBase.EVENT_BANNER_ERROR);
            }
            return true;
        }
        
        // Moves, ups and every other non-down event always go to the WebView.
        return super.dispatchTouchEvent(event);
    }

    
    @Override
    protected void onAnimationEnd() {
    	super.onAnimationEnd();
    	if (this.animationListener != null) {
        	this.animationListener.onAnimationFinished();
        }
    }

    /**
     * redirect chooses whether EVENT_BANNER_CLICK is sent here. Click trackers fire at most once,
     * since the list is cleared after its thread starts. The listener is always told, and the
     * AdView fields are reset so a new ad may be fetched at once. Failures are only logged.
     */
    private void reportAdClick(boolean redirect) {
        try {
            String trackerURL[] = null;
           
            if(redirect) {
                reportEvent(AdViewBase.EVENT_BANNER_CLICK);
            }

            if(adConfig.getClickTrackers() != null && adConfig.getClickTrackers().length > 0 ){
                trackerURL = adConfig.getClickTrackers();
                new Thread(new HttpTask(AppContextProvider.getAppContext(),trackerURL), decode(STRING_DATA[771], -STRING_DATA[32], 423)).start();
                adConfig.setClickTrackers(null);
            }            
            adListener.onAdClickedListener();
            /* Following code is used to fetch new Ad */
            adView.canFetchAd=true;
            // Zero makes the last fetch time as old as possible for whatever checks it.
            adView.lastAdfetchedTime=0;
        } catch (Exception e) {
            AdLog.exception(decode(STRING_DATA[98], STRING_DATA[48] - 1, 323), e);
        }
    }

    /**
     * No-op in test mode. ConnectionChecker.check runs first, and anything it throws is caught and
     * logged like any other failure. Error events are sent only when the config reports no-fill;
     * all other codes are always sent.
     */
    private synchronized void reportEvent(final int eventCode)  {
    	
		if (this.testMode) {
			decode(STRING_DATA[300] - 1, STRING_DATA[623], 856);
			AdLog.trace();
			return;
		}

    	try {
    		ConnectionChecker.check(getContext());

	    	if (adConfig.reportsNoFill() || eventCode != AdViewBase.EVENT_BANNER_ERROR) {
		        AdLog.debug(decode(STRING_DATA[73], STRING_DATA[753] - 1, 547));
		        
	    		final String data = adConfig.getEventUrl(eventCode);
		
		        new StringBuilder().append(decode(-STRING_DATA[814], -STRING_DATA[814] >>> 1, 93)).append(eventCode).append(decode(-STRING_DATA[814], STRING_DATA[36], STRING_DATA[36] | 0x244)).append(data);
		        AdLog.trace();

		        // An event without a configured URL is logged and skipped, so it is never marked
		        // reported.
		        if (data == null || data.equals("")) {
		        	AdLog.debug(decode(-STRING_DATA[500], STRING_DATA[48] - 1, 461));
		        	return;
		        }

		        // The anonymous callback starts its own HttpTask with itself as the callback, so
		        // onTaskComplete marks eventCode reported only after the request completes.
		        new HttpTaskCallback() {
	                    
		            @Override
		            public void onTaskComplete(Object output) {
		                // Assumes HttpTask hands back a String; any other type throws
		                // ClassCastException in the callback.
		                String data = (String) output;
		                AdLog.debug("Banner Data: " + data);
	                        
	                        adConfig.markEventReported(eventCode);
		                
		            }
	                    
		            @Override
		            public void launchNewHttpTask() {
		                new Thread(new HttpTask(AppContextProvider.getAppContext(),data , this), "ib").start();
		            }
	                    
		            }.launchNewHttpTask();
		        
	    	} else {
	    		decode(STRING_DATA[90], STRING_DATA[90] & 0xeb, 347);
	    		AdLog.trace();
	    	}
    	} catch (Exception e) {
    		// Only the message is logged; the exception is not rethrown and no error event is
    		// sent.
    		AdLog.error(decode(STRING_DATA[387], STRING_DATA[387] & 0xe7, 680) + e.getMessage());
		}
        
    }

    // Rebuilds a string from the packed byte table
    private static String decode(int lengthKey, int startKey, int indexKey) {
        // The first character is startKey + 34 and the string is 78 - lengthKey characters long,
        // so lengthKey 74 yields four characters. The first table entry read is at 915 - indexKey;
        // indexKey 550 starts at entry 365.
        int value = startKey + 34;
        int length = 78 - lengthKey;
        int index = 915 - indexKey;
        byte[] data = ImageBanner.STRING_DATA;
        // lengthKey must be below 78: 78 makes an empty array that the first store overruns, and
        // larger values make a negative size.
        byte[] bytes = new byte[length];
        int position;
        if (data == null) {
            position = 0;
            value = -index + length + 1;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (++position == length) {
                // This String constructor uses each byte as the low half of a character with a
                // zero high half, giving characters 0 to 255; interning lets equal results share
                // one instance.
                return new String(bytes, 0).intern();
            }
            // Each character is the previous one minus the next table entry plus one, so an entry
            // of -2 raises the next character by 3; reading past the table end throws.
            value = -data[index] + value + 1;
            index++;
        }
    }
    
}
