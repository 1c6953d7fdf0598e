/*
 * Tests cannonman's AirPush banner paths against a local AdServer. Each test resets AirPush's
 * static instance, builds a CoronaActivity, and drives the standard banner, the 360 banner,
 * clicks, load errors, default settings or tablet sizing. Because page loads are not really
 * performed, helpers poll the main looper until a condition holds and fire WebView client
 * callbacks by hand. Server hit counts and counts of AirPush log messages are the evidence
 * checked.
 */
package com.calnevel.assxqx4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ansca.corona.CoronaActivity;
import com.velneria.games.cannonman.AirPush;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The standard banner and the 360 banner as a game's AirPush drives them. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private AdServer server;
    private ActivityController<CoronaActivity> controller;
    private CoronaActivity activity;
    private AirPush airPush;

    @Before public void setUp() throws Exception {
        server = AdServer.start();
        System.setProperty(AdServer.URL_PROPERTY, server.baseUrl());
        // Clearing the private static airpush field makes the Instance() call below build a new
        // object, instead of returning one left over from an earlier test.
        java.lang.reflect.Field instance = AirPush.class.getDeclaredField("airpush");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = Robolectric.buildActivity(CoronaActivity.class).setup();
        activity = controller.get();
        airPush = AirPush.Instance();
    }

    @After public void tearDown() {
        // The static dialog may still be showing, so it is dismissed to keep it from reaching the
        // next test.
        if (EulaDialog.dialog != null) {
            EulaDialog.dialog.dismiss();
        }
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), running due main-looper work each time.
        // The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cond.getAsBoolean());
    }

    private static void settle() throws InterruptedException {
        // Gives background threads about 300 ms (30 × 10 ms) to act. It is used before asserting
        // that something did not happen.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int logged(String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AirPush")) {
            // Counts exact matches under the AirPush tag only, so prefixes or other tags do not
            // count.
            if (item.msg.equals(message)) n++;
        }
        return n;
    }

    private AdView adView() {
        // Relies on InitStandardBanner having put the AdView first in the overlay view.
        return (AdView) activity.getOverlayView().getChildAt(0);
    }

    /** Waits for the next banner fetched by the view to be built, hidden until its page loads. */
    private static ImageBanner nextBanner(AdView view, int requests, AdServer server) throws InterruptedException {
        // requests is the expected total of /banner hits so far, for example 2 for the banner
        // fetched by the first refresh. The newest child must exist and still be INVISIBLE,
        // meaning it is built but its page has not been reported as loaded.
        waitFor(() -> server.hits("/banner") == requests && view.getChildCount() > 0
                && view.getChildAt(view.getChildCount() - 1).getVisibility() == View.INVISIBLE);
        return (ImageBanner) view.getChildAt(view.getChildCount() - 1);
    }

    private static void pageFinished(ImageBanner banner) {
        // Stands in for the WebView finishing its load, then idles so the reactions posted to the
        // main looper run.
        shadowOf(banner).getWebViewClient().onPageFinished(banner, "about:blank");
        ShadowLooper.idleMainLooper();
    }

    private static void refresh() {
        // Moves the main looper clock forward by REFRESH_AD seconds so the scheduled refresh comes
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdViewBase.REFRESH_AD));
    }

    /** A touch, then the page following the link the finger was on. */
    private Intent click(ImageBanner banner, String link) {
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The touch comes first, then the navigation to the link. The returned intent is whatever
        // activity start the banner made, or null if it made none.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, link);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test public void bannerShowsRefreshesAndHides() throws Exception {
        // Before InitStandardBanner (adsInit) showing does nothing.
        airPush.ShowStandardBanner();
        settle();
        assertEquals(0, activity.getOverlayView().getChildCount());
        assertEquals(0, server.hits("/banner"));

        airPush.InitStandardBanner();
        AdView view = adView();
        airPush.ShowStandardBanner();
        ImageBanner first = nextBanner(view, 1, server);
        assertEquals(320, first.getLayoutParams().width);
        assertEquals(50, first.getLayoutParams().height);
        // The load event waits for the page to finish, so nothing is logged yet.
        assertEquals(0, logged("On Ad Loaded !"));

        pageFinished(first);
        assertEquals(View.VISIBLE, first.getVisibility());
        waitFor(() -> logged("On Ad Loaded !") == 1
                && server.hits("/track/impression") == 1 && server.hits("/track/pixel/impression") == 1);
        assertEquals("1", server.last("/track/impression").params.get("ad"));

        // REFRESH_AD seconds later the next banner replaces the first once its page has loaded.
        refresh();
        ImageBanner second = nextBanner(view, 2, server);
        // The old and new banners coexist until the new page loads, and then the old one is
        // removed.
        assertEquals(2, view.getChildCount());
        pageFinished(second);
        assertEquals(1, view.getChildCount());
        assertEquals(second, view.getChildAt(0));
        waitFor(() -> logged("On Ad Loaded !") == 2 && "2".equals(server.last("/track/impression").params.get("ad")));

        airPush.HideStandardBanner();
        assertEquals(0, view.getChildCount());
        refresh();
        refresh();
        settle();
        // Two refresh periods after hiding bring no new /banner request, so the total stays at 2
        // and hiding has also stopped refreshing.
        assertEquals(2, server.hits("/banner"));
    }

    @Test public void clickOpensTheAdThroughItsClickTrackerWhenItHasOne() throws Exception {
        airPush.InitStandardBanner();
        airPush.ShowStandardBanner();
        ImageBanner image = nextBanner(adView(), 1, server);
        pageFinished(image);
        String link = server.baseUrl() + "/landing?ad=1";

        Intent intent = click(image, link);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        String opened = intent.getDataString();
        assertTrue(opened.startsWith(server.baseUrl() + "/track/click?ad=1"));
        // The landing link travels URL-encoded as the tail of the click tracker's URL.
        assertTrue(opened.endsWith(URLEncoder.encode(link, "UTF-8")));
        waitFor(() -> logged("On Ad Clicked !") == 1 && server.hits("/track/pixel/click") == 1);
        // The redirect through the click tracker is the browser's request, not the SDK's.
        assertEquals(0, server.hits("/track/click"));

        // The text banner has no click tracker: its link is opened as it is.
        refresh();
        ImageBanner text = nextBanner(adView(), 2, server);
        pageFinished(text);
        String textLink = server.baseUrl() + "/landing?ad=2";
        intent = click(text, textLink);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(textLink, intent.getDataString());
        waitFor(() -> logged("On Ad Clicked !") == 2);
        settle();
        // The text banner's click sends no pixel either, so the count stays at 1.
        assertEquals(1, server.hits("/track/pixel/click"));
        assertEquals(0, server.hits("/track/click"));
    }

    @Test public void loadErrorIsReportedOnlyForAnAdThatReportsNoFill() throws Exception {
        airPush.InitStandardBanner();
        AdView view = adView();
        airPush.ShowStandardBanner();
        ImageBanner image = nextBanner(view, 1, server);
        // Error code -2 with a description stands in for a failed load of the image banner.
        shadowOf(image).getWebViewClient().onReceivedError(image, -2, "host lookup", "about:blank");
        waitFor(() -> logged("Ad Error: host lookup") == 1 && server.hits("/track/error") == 1);
        assertEquals("1", server.last("/track/error").params.get("ad"));
        // The failed banner is dropped and never shown.
        assertEquals(0, view.getChildCount());

        refresh();
        ImageBanner text = nextBanner(view, 2, server);
        shadowOf(text).getWebViewClient().onReceivedError(text, -2, "host lookup", "about:blank");
        waitFor(() -> logged("Ad Error: host lookup") == 2);
        settle();
        // The text ad's error is logged, but it sends no /track/error, so there is still only one.
        assertEquals(1, server.hits("/track/error"));
        assertEquals(0, logged("On Ad Loaded !"));
    }

    @Test public void banner360StartsOnceAndStops() throws Exception {
        // Starting the 360 banner waits for the SDK to be enabled for this activity.
        waitFor(() -> Main.main.isSDKEnabled(activity));
        airPush.Start360Banner();
        settle();
        View bar = activity.findViewById(70700);
        assertNotNull(bar);
        assertTrue(AbstractAdView.isShowing());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RelativeLayout) bar).getChildAt(0).getLayoutParams();
        // The bar's content is pinned to the bottom of the screen, with the height DisplayUtils
        // gives for this device.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(DisplayUtils.getBannerHeight(activity), params.height);
        waitFor(() -> server.hits("/banner") == 1);
        assertNotNull(server.last("/banner").params.get("header"));

        // A second start while it shows is refused with an ad error.
        int errors = ShadowLog.getLogsForTag("AirPush").size();
        airPush.Start360Banner();
        waitFor(() -> ShadowLog.getLogsForTag("AirPush").size() == errors + 1);
        assertTrue(ShadowLog.getLogsForTag("AirPush").get(errors).msg.startsWith("Ad Error: "));

        airPush.Stop360Banner();
        assertNull(activity.findViewById(70700));
        assertFalse(AbstractAdView.isShowing());
        waitFor(() -> logged("On Close Listener !") == 1);
        refresh();
        settle();
        // No further /banner request after stopping and refreshing shows that the refresh timer
        // was stopped too.
        assertEquals(1, server.hits("/banner"));
    }

    @Test public void unknownSettingsFallBackToTheDefaults() throws Exception {
        List<String> events = new ArrayList<String>();
        // Only the loaded event is recorded. The others are needed to satisfy the interface.
        AdConfig.setAdListener(new AdListener() {
            @Override public void onIntegrationError(String message) {
            }

            @Override public void onAdError(String message) {
            }

            @Override public void onAdCached(AdConfig.AdType adType) {
            }

            @Override public void noAdListener() {
            }

            @Override public void onAdLoadingListener() {
            }

            @Override public void onAdLoadedListener() {
                events.add("loaded");
            }

            @Override public void onAdShowing() {
            }

            @Override public void onAdExpandedListner() {
            }

            @Override public void onAdClickedListener() {
            }

            @Override public void onAdClosed() {
            }

            @Override public void onCloseListener() {
            }
        });
        // Built with no setters, so its fields hold the fallback values the other view should use.
        AdView defaults = new AdView(activity);
        AdView view = new AdView(activity);
        view.setBannerType("billboard");
        view.setPlacementType("sidebar");
        view.setBannerAnimation("spin");
        // The view has no listener of its own, yet the loaded event still reaches the AdConfig
        // listener set above.
        view.setNewAdListener(null);
        activity.getOverlayView().addView(view);
        view.loadAd();

        ImageBanner banner = nextBanner(view, 1, server);
        AdServer.Request request = server.last("/banner");
        // The unknown banner type and placement are sent as the defaults.
        assertEquals(defaults.bannerType, request.params.get("bannerType"));
        assertEquals(defaults.placementType, request.params.get("placementType"));
        pageFinished(banner);
        // An unknown animation name still gives the banner some animation.
        assertFalse(shadowOf(banner).getAnimations().isEmpty());
        waitFor(() -> events.contains("loaded"));
        // Stopping keeps this view from refreshing after the test ends.
        view.stopAd();
    }

    @Config(qualifiers = "w800dp-h480dp-xhdpi")
    @Test public void tabletBannerIs728By90Dp() {
        AdView view = new AdView(activity);
        assertEquals(1456, view.getAdWidth());
        assertEquals(180, view.getAdHeight());
        assertEquals(180, DisplayUtils.getBannerHeight(activity));
    }
}
