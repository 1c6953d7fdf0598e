/*
 * Drives VAST smart wall and video ads end to end under Robolectric: Main fetches from a local
 * AdServer, caches or shows the ad, and the test starts the AdActivity whose intent Main issued,
 * then inspects the VpaidLayout inside it. Playback is simulated by calling the VideoView's
 * prepared and completion listeners and by advancing the main looper's clock, and the tracking
 * requests these steps cause are counted on the server. Setup accepts the EULA and waits for the
 * fetched config before each test; any AdActivity still showing is torn down afterwards so the
 * next test does not see it.
 */
package com.calnevel.assxqx4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

/** VAST smart wall and video ads through Main, AdActivity and VpaidLayout. */
@RunWith(RobolectricTestRunner.class)
public class VastVideoTest {
    /**
     * Shared by all tests, so this test's request counts start from the log size kept in seen.
     */
    private static AdServer server;
    private final List<String> events = new ArrayList<String>();
    private Main main;
    /**
     * Size of the server's request log when this test began; hits and last look only past it.
     */
    private int seen;
    /**
     * The AdActivity built by startShown, torn down in closeShown if still showing.
     */
    private ActivityController<AdActivity> shown;

    @BeforeClass public static void startServer() {
        server = AdServer.start();
        System.setProperty(AdServer.URL_PROPERTY, server.baseUrl());
    }

    @AfterClass public static void stopServer() {
        server.stop();
    }

    @Before public void setUp() throws Exception {
        // Sends Robolectric's android.util.Log output to standard output.
        ShadowLog.stream = System.out;
        // Taken before Main is built, so this test's own config fetch counts among its requests.
        seen = server.requests().size();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records caching, showing, closing and no-ad callbacks; errors are ignored in this class.
        AdConfig.setAdListener(new AdListener() {
            @Override public void onAdCached(AdConfig.AdType adType) {
                events.add("cached:" + adType);
            }

            @Override public void onAdShowing() {
                events.add("showing");
            }

            @Override public void onAdClosed() {
                events.add("closed");
            }

            @Override public void noAdListener() {
                events.add("noAd");
            }

            @Override public void onIntegrationError(String message) {
            }

            @Override public void onAdError(String message) {
            }

            @Override public void onAdLoadingListener() {
            }

            @Override public void onAdLoadedListener() {
            }

            @Override public void onAdExpandedListner() {
            }

            @Override public void onAdClickedListener() {
            }

            @Override public void onCloseListener() {
            }
        });
        AdConfig.setAppId(260952);
        AdConfig.setApiKey("k");
        AdConfig.setCachingEnabled(true);
        // Accepted before Main exists, so no EULA dialog stands between requests and ads.
        BaseAdController.setEulaAccepted(activity);
        main = new Main(activity);
        // The fetched config gives 3 s click and close refresh times.
        waitFor(() -> main.getClickRefreshTime() == 3000 && main.getCloseRefreshTime() == 3000);
    }

    @After public void closeShown() {
        // isShowing keeps a test that already destroyed its activity from destroying it twice.
        if (shown != null && AdActivity.isShowing()) {
            shown.pause().stop().destroy();
        }
    }

    /** Runs the main looper until cond holds (background work runs meanwhile), at most 5 s. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Each round sleeps so background requests can finish, then idles so their results posted
        // to the main thread are handled.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cond.getAsBoolean());
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs what falls due, with no real
        // waiting; the icon offset and refresh delays are stepped through with it.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that the app started last and returns its VpaidLayout. */
    private VpaidLayout startShown() {
        // Robolectric only records startActivity, so the activity for the intent Main issued is
        // built here.
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shown = Robolectric.buildActivity(AdActivity.class, intent).setup();
        // VpaidLayout is the first child of the content view.
        return (VpaidLayout) ((ViewGroup) shown.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private VpaidLayout cacheAndShowSmartWall() throws Exception {
        // Caching must finish before showCachedAd, which otherwise finds nothing cached.
        main.startInterstitialAd(AdConfig.AdType.smartwall);
        waitFor(() -> events.contains("cached:smartwall"));
        main.showCachedAd(AdConfig.AdType.smartwall);
        return startShown();
    }

    private static ShadowVideoView video(VpaidLayout layout) {
        return shadowOf(layout.videoView);
    }

    /** Requests of this test only (the server serves all tests). */
    private int hits(String prefix) {
        // The sublist from seen drops earlier tests' requests; a prefix such as /track/iconclick
        // also matches /track/iconclickthrough.
        final List<AdServer.Request> all = server.requests();
        int n = 0;
        for (AdServer.Request r : all.subList(seen, all.size())) {
            if (r.path.startsWith(prefix)) n++;
        }
        return n;
    }

    private AdServer.Request last(String prefix) {
        final AdServer.Request r = server.last(prefix);
        // server.last may return a request from an earlier test, so it is used only when this test
        // has a hit with that prefix, which makes the latest one this test's own.
        return hits(prefix) > 0 ? r : null;
    }

    private static boolean hasParam(List<BasicNameValuePair> params, String name) {
        for (BasicNameValuePair p : params) {
            // A parameter present with any value other than "1" does not count.
            if (p.getName().equals(name) && p.getValue().equals("1")) return true;
        }
        return false;
    }

    /**
     * Caching stores the VAST and starts no activity; showCachedAd then issues the AdActivity
     * intent.
     */
    @Test public void cachingThenShowingASmartWallVast() throws Exception {
        main.startInterstitialAd(AdConfig.AdType.smartwall);
        waitFor(() -> events.contains("cached:smartwall"));
        assertTrue(main.getJson(AdConfig.AdType.smartwall).contains("<VAST"));
        // Element 1 of the video cache is the base URL, the server's own address here.
        assertEquals(server.baseUrl(), main.getVideoAdJson()[1]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        main.showCachedAd(AdConfig.AdType.smartwall);
        final VpaidLayout layout = startShown();
        waitFor(() -> events.contains("showing"));
        // The media file is resolved against the server's base URL.
        assertEquals(server.baseUrl() + "/media/video.mp4", video(layout).getVideoURIString());

        // Impression and start when playback starts, complete and the end card at its end.
        video(layout).getOnPreparedListener().onPrepared(null);
        // Preparing starts playback, which sends the impression and start trackers but not
        // complete.
        assertEquals(ShadowVideoView.START, video(layout).getCurrentVideoState());
        waitFor(() -> hits("/track/impression") == 1 && hits("/track/start") == 1);
        assertEquals(0, hits("/track/complete"));
        // Completion sends complete and adds the end card, loaded with the server's base URL.
        video(layout).getOnCompletionListener().onCompletion(null);
        waitFor(() -> hits("/track/complete") == 1);
        final VpaidLayout.EndcardWebView endcard = endcard(layout);
        final ShadowWebView.LoadDataWithBaseURL page = shadowOf(endcard).getLastLoadDataWithBaseURL();
        assertEquals(server.baseUrl(), page.baseUrl);
        // The loaded page contains the endcard.close() call that reaches the bridge.
        assertTrue(page.data.contains("endcard.close()"));

        // Tearing the activity down reports closed and clears AdActivity's showing state.
        shown.pause().stop().destroy();
        waitFor(() -> events.contains("closed"));
        assertFalse(AdActivity.isShowing());
    }

    /**
     * Returns the first EndcardWebView child, or null once the end card has been removed.
     */
    private static VpaidLayout.EndcardWebView endcard(VpaidLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof VpaidLayout.EndcardWebView) {
                return (VpaidLayout.EndcardWebView) layout.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * With the icon's 1 s offset and 5 s duration: at 999 ms it stays hidden, at 1000 ms it shows
     * and is tracked once, and exactly 5000 ms later it goes.
     */
    @Test public void iconShowsOncePlaybackPassesItsOffsetThenHides() throws Exception {
        final VpaidLayout layout = cacheAndShowSmartWall();
        waitFor(() -> layout.iconView != null);
        // The icon image has finished loading before visibility is checked.
        assertFalse(layout.iconLoading);
        // The VAST icon: offset 1 s, duration 5 s.
        assertEquals(View.INVISIBLE, layout.iconView.getVisibility());
        layout.videoView.seekTo(999);
        // Idling 1000 ms runs whatever timed work compares the playback position with the offset.
        idleFor(1000);
        assertEquals(View.INVISIBLE, layout.iconView.getVisibility());
        assertFalse(hasParam(layout.trackingParams, "iconView"));

        layout.videoView.seekTo(1000);
        idleFor(1000);
        assertEquals(View.VISIBLE, layout.iconView.getVisibility());
        assertTrue(hasParam(layout.trackingParams, "iconView"));
        waitFor(() -> hits("/track/iconview") == 1);
        idleFor(4999);
        assertEquals(View.VISIBLE, layout.iconView.getVisibility());
        // One more millisecond reaches the 5 s duration: the icon becomes GONE rather than
        // INVISIBLE, and no second view is tracked.
        idleFor(1);
        assertEquals(View.GONE, layout.iconView.getVisibility());
        assertEquals(1, hits("/track/iconview"));
    }

    /**
     * An icon click tracks click-through and click, marks iconClick, and after the 3 s click
     * refresh time loads the next video into the same layout; a playing video keeps playing, a
     * finished one is stopped.
     */
    @Test public void iconClickTracksAndRefreshesAfterTheClickRefreshTime() throws Exception {
        final VpaidLayout layout = cacheAndShowSmartWall();
        video(layout).getOnPreparedListener().onPrepared(null);
        waitFor(() -> layout.iconView != null);
        final VideoView playing = layout.videoView;

        layout.iconView.performClick();
        // The click-through and the click tracker (the prefix matches both).
        waitFor(() -> hits("/track/iconclickthrough") == 1 && hits("/track/iconclick") == 2);
        assertTrue(hasParam(layout.trackingParams, "iconClick"));
        // Still playing: a playing video is not stopped.
        assertEquals(ShadowVideoView.START, shadowOf(playing).getCurrentVideoState());
        // At 2999 ms after the click no video is requested; the 3000th ms triggers it.
        idleFor(2999);
        assertEquals(0, hits("/video"));
        idleFor(1);
        waitFor(() -> hits("/video") == 1);
        // The refresh request carries the iconClick marker.
        assertTrue(last("/video").params.containsKey("iconClick"));
        // The next ad plays in the same layout.
        waitFor(() -> layout.videoView != playing);

        // Once the video has finished, an icon click stops it.
        waitFor(() -> layout.iconView != null);
        // Completing the new video sets isFinished, the state in which an icon click stops
        // playback.
        video(layout).getOnCompletionListener().onCompletion(null);
        assertTrue(layout.isFinished);
        layout.iconView.performClick();
        assertEquals(ShadowVideoView.STOP, video(layout).getCurrentVideoState());
    }

    /**
     * End card event and click calls first run script on the page and reach the tracker only after
     * its callback answers, so the test delivers that callback by hand.
     */
    @Test public void endcardEventClickAndCloseReachTheTrackerAndRefresh() throws Exception {
        final VpaidLayout layout = cacheAndShowSmartWall();
        video(layout).getOnCompletionListener().onCompletion(null);
        final VpaidLayout.EndcardWebView endcard = endcard(layout);
        final ShadowWebView page = shadowOf(endcard);

        // The page's script answers; then the event and the click are tracked.
        endcard.event("endcard_view");
        ShadowLooper.idleMainLooper();
        // Even a null script result lets the event be tracked.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        waitFor(() -> hits("/track/event") == 1);
        assertEquals("endcard_view", last("/track/event").params.get("name"));
        // The second argument is what the request's cta parameter carries.
        endcard.click("cta", "video-1");
        ShadowLooper.idleMainLooper();
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        waitFor(() -> hits("/track/click") == 1);
        assertEquals("video-1", last("/track/click").params.get("cta"));

        // Close adds one tracking parameter with value 1, waits the 3 s close refresh time,
        // destroys the end card, then requests the next video with that parameter and empties the
        // list.
        endcard.close();
        ShadowLooper.idleMainLooper();
        assertEquals(1, layout.trackingParams.size());
        assertEquals("1", layout.trackingParams.get(0).getValue());
        idleFor(2999);
        assertFalse(page.wasDestroyCalled());
        idleFor(1);
        assertTrue(page.wasDestroyCalled());
        assertNull(endcard(layout));
        waitFor(() -> hits("/video") == 1);
        assertTrue(last("/video").params.containsValue("1"));
        assertTrue(layout.trackingParams.isEmpty());
    }

    /**
     * A video request fills the video cache entry only, leaving the smartwall entry empty.
     */
    @Test public void videoIsRequestedCachedAndShownAndAnEmptyCacheThrows() throws Exception {
        // A video request: cached as a video only.
        main.startInterstitialAd(AdConfig.AdType.video);
        waitFor(() -> events.contains("cached:video"));
        assertNull(main.getJson(AdConfig.AdType.smartwall));
        main.showCachedAd(AdConfig.AdType.video);
        startShown();
        waitFor(() -> events.contains("showing"));
        shown.pause().stop().destroy();

        // A cached video without its base URL counts as nothing cached: both entries go.
        main.saveVideoAdJson(main.getVideoAdJson()[0], "");
        // The refusal is an exception; afterwards both halves of the video entry are null and no
        // activity starts.
        try {
            main.showCachedAd(AdConfig.AdType.video);
            fail("showCachedAd(video) did not throw");
        } catch (Exception expected) {
        }
        assertNull(main.getVideoAdJson()[0]);
        assertNull(main.getVideoAdJson()[1]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * With caching off, a VAST without media ends in noAd with no activity, while a fetched
     * smartwall is shown at once, with no cached event and no video cache entry.
     */
    @Test public void withoutCachingAVastIsShownAtOnceAndOneWithoutMediaIsNoAd() throws Exception {
        AdConfig.setCachingEnabled(false);
        // An InLine ad with an Impression but no media file.
        main.parseAdJson("<VAST version=\"3.0\"><Ad><InLine><Impression>x</Impression></InLine></Ad></VAST>");
        waitFor(() -> events.contains("noAd"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        main.startInterstitialAd(AdConfig.AdType.smartwall);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(events.contains("cached:smartwall"));
        assertNull(main.getVideoAdJson()[0]);
        // Shown straight from the fetch, the media URL is still resolved against the server's base
        // URL.
        assertEquals(server.baseUrl() + "/media/video.mp4", video(startShown()).getVideoURIString());
    }
}
