/*
 * Runs the standard banner's life cycle on the main thread. loadAd builds the event listener and
 * starts a timer that fetches an ad at once and then every REFRESH_AD seconds. Each fetch runs an
 * HTTP request on its own thread and posts the body back to the main handler, where the parsed ad
 * is built as a hidden ImageBanner. That banner reports its page through the same handler: on
 * finish it replaces the shown one with animations, and on error it is dropped. stopAd clears
 * canFetchAd, which also makes late answers be ignored.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * The standard banner. loadAd fetches a banner ad for the banner and placement type from the ad
 * server and shows it in an ImageBanner once its page has loaded; while canFetchAd it fetches a new
 * one every REFRESH_AD seconds. stopAd stops that and takes the banner down.
 */
public class AdView extends AdViewBase {
    static final int MESSAGE_PAGE_FINISHED = 0;
    static final int MESSAGE_PAGE_ERROR = 8;

    com.calnevel.assxqx4.AdEventListener messageHandler;
    boolean canFetchAd;
    /**
     * Uptime in milliseconds of the last fetch; 0 means fetch on the next timer run.
     */
    long lastAdfetchedTime;
    /** Sent with each request when set (the 360 banner's header). */
    String headerInfo;

    /**
     * Bound to the main looper, so banner view changes, timer runs and answers from the HTTP
     * thread all happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == MESSAGE_PAGE_FINISHED) {
                showLoadedBanner();
            } else if (message.what == MESSAGE_PAGE_ERROR) {
                dropLoadingBanner();
            }
        }
    };
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            updateTimer();
        }
    };
    private AdConfig2 adConfig;
    private ImageBanner banner;
    private ImageBanner loadingBanner;

    public AdView(Activity activity) {
        super(activity);
    }

    /**
     * Destroys a banner that was taken down once its exit animation has finished.
     */
    private final class BannerAnimationListener implements AnimationListener {
        /**
         * Set right after construction, because the listener must exist before the ImageBanner
         * that receives it.
         */
        private ImageBanner imageBanner;

        @Override
        public void onAnimationFinished() {
            // Keeps a banner alive while it is still the shown or the loading one, so only a
            // replaced banner is destroyed when its animation ends.
            if (imageBanner != banner && imageBanner != loadingBanner) {
                imageBanner.destroy();
            }
        }
    }

    @Override
    public void loadAd() {
        // If init fails, canFetchAd keeps its old value and no timer is started.
        try {
            init();
        } catch (Exception e) {
            AdLog.error("Banner not started", e);
            return;
        }
        canFetchAd = true;
        lastAdfetchedTime = 0;
        updateTimer();
    }

    @Override
    public void stopAd() {
        // Cleared first so that an answer still in flight is discarded by onAdReceived.
        canFetchAd = false;
        handler.removeCallbacks(timer);
        dropLoadingBanner();
        if (banner != null) {
            takeDown(banner);
            banner = null;
        }
    }

    @Override
    protected void init() throws Exception {
        // Built here rather than in the constructor, so it picks up the adListener current when
        // loading starts; getAd and onAdReceived need it set.
        messageHandler = new com.calnevel.assxqx4.AdEventListener(handler, adListener);
    }

    /**
     * Fetches an ad when none was fetched for REFRESH_AD seconds (or lastAdfetchedTime was reset
     * to 0, as a click does) and runs again when the next one is due. The refresh waits while the
     * window is hidden (e.g. while a clicked ad is open) and resumes when it shows again.
     */
    @Override
    protected void updateTimer() {
        handler.removeCallbacks(timer);
        if (!canFetchAd) {
            return;
        }
        final long now = SystemClock.uptimeMillis();
        if (lastAdfetchedTime == 0 || now - lastAdfetchedTime >= REFRESH_AD * 1000L) {
            lastAdfetchedTime = now;
            getAd();
        }
        // Example with REFRESH_AD at 30: fetched at uptime 100000 and called again at 110000 on
        // becoming visible, the next run is posted 20000 ms later; right after a fetch the delay
        // is the full 30000.
        handler.postDelayed(timer, lastAdfetchedTime + REFRESH_AD * 1000L - now);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            updateTimer();
        } else {
            handler.removeCallbacks(timer);
        }
    }

    @Override
    protected void getAd() {
        try {
            // Any exception from the connection check or from building the request is reported as
            // an ad error by the catch below.
            ConnectionChecker.check(getContext());
            final String url = Url.base() + "/banner?bannerType=" + Uri.encode(bannerType)
                    + "&placementType=" + Uri.encode(placementType)
                    + (headerInfo != null ? "&header=" + Uri.encode(headerInfo) : "");
            new HttpTaskCallback() {
                @Override
                public void launchNewHttpTask() {
                    new Thread(new HttpTask(getContext(), url, this), "banner").start();
                }

                @Override
                public void onTaskComplete(final Object result) {
                    // onTaskComplete runs on the request thread, so the body is handed to the main
                    // handler before any view is touched.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onAdReceived((String) result);
                        }
                    });
                }
            }.launchNewHttpTask();
        } catch (Exception e) {
            AdLog.error("Banner request failed: " + e.getMessage());
            messageHandler.onAdError(e.getMessage());
        }
    }

    private void onAdReceived(String body) {
        if (!canFetchAd) {
            return;
        }
        if (body == null) {
            messageHandler.onAdError("No answer from the ad server");
            return;
        }
        try {
            final JSONObject json = new JSONObject(body);
            // An empty JSON object means the server has no ad to give, which is reported as no ad
            // rather than as an error.
            if (json.length() == 0) {
                messageHandler.noAdListener();
                return;
            }
            parseAd(json, placementType);
        } catch (Exception e) {
            AdLog.error("Bad banner ad: " + e.getMessage());
            messageHandler.onAdError(e.getMessage());
        }
    }

    @Override
    protected void parseAd(JSONObject jSONconfig, String placementType) {
        adConfig = new AdConfig2(jSONconfig);
        // Ad type 4 goes through the rich media gate; every other type is built as a banner
        // directly.
        if (adConfig.getAdType() == 4) {
            loadRichMediaAd();
        } else {
            loadBannerAd();
        }
    }

    /**
     * Rich media (an ad page loaded by its URL) is shown only when showMRinInApp allowed it.
     */
    @Override
    protected void loadRichMediaAd() {
        if (canShowMR) {
            loadBannerAd();
        } else {
            AdLog.log("Rich media banner not shown");
            messageHandler.noAdListener();
        }
    }

    /**
     * The new banner loads hidden and replaces the shown one when its page has finished.
     */
    @Override
    protected void loadBannerAd() {
        // A banner still loading from an earlier fetch is discarded, so only the newest one can
        // replace the shown banner.
        dropLoadingBanner();
        try {
            final BannerAnimationListener animationListener = new BannerAnimationListener();
            loadingBanner = new ImageBanner(getContext(), widthDp(), heightDp(), handler, adConfig, animationListener, isTestMode, this);
            animationListener.imageBanner = loadingBanner;
            // Added invisible so its page can load inside the layout without showing until
            // MESSAGE_PAGE_FINISHED arrives.
            loadingBanner.setVisibility(INVISIBLE);
            addView(loadingBanner);
        } catch (Exception e) {
            AdLog.error("Banner not built", e);
            messageHandler.onAdError(e.getMessage());
        }
    }

    private void showLoadedBanner() {
        if (loadingBanner == null) {
            return;
        }
        if (banner != null) {
            takeDown(banner);
        }
        banner = loadingBanner;
        loadingBanner = null;
        banner.setVisibility(VISIBLE);
        final Animation animation = createAnimation(false);
        if (animation != null) {
            banner.startAnimation(animation);
        }
    }

    private void dropLoadingBanner() {
        if (loadingBanner != null) {
            removeView(loadingBanner);
            loadingBanner.destroy();
            loadingBanner = null;
        }
    }

    /**
     * A view removed while it animates is still drawn until its animation ends.
     */
    private void takeDown(ImageBanner imageBanner) {
        final Animation animation = createAnimation(true);
        if (animation != null) {
            imageBanner.startAnimation(animation);
        }
        removeView(imageBanner);
        // Without an exit animation nothing will destroy the banner later, so it is destroyed
        // here.
        if (animation == null) {
            imageBanner.destroy();
        }
    }

    @Override
    protected void resizeBanner(String adType, int width, int height) {
        if (banner != null) {
            // Width and height arrive in dp and are converted to pixels; only the shown banner is
            // resized.
            banner.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), width), DisplayUtils.dpToPx(getContext(), height)));
        }
    }

    private int widthDp() {
        if (BANNER_TYPE_MEDIUM_RECTANGLE.equals(bannerType)) {
            return BANNER_MEDIUM_RECTANGLE_WIDTH;
        }
        return DisplayUtils.isTablet(getContext()) ? BANNER_WIDTH_TABLET : BANNER_WIDTH_MOBILE;
    }

    private int heightDp() {
        if (BANNER_TYPE_MEDIUM_RECTANGLE.equals(bannerType)) {
            return BANNER_MEDIUM_RECTANGLE_HEIGHT;
        }
        return DisplayUtils.isTablet(getContext()) ? BANNER_HEIGHT_TABLET : BANNER_HEIGHT_MOBILE;
    }

    @Override
    protected int getAdWidth() {
        return DisplayUtils.dpToPx(getContext(), widthDp());
    }

    @Override
    protected int getAdHeight() {
        return DisplayUtils.dpToPx(getContext(), heightDp());
    }
}
