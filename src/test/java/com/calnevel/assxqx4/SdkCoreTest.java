/*
 * Exercises Main's startup checks and request gating under Robolectric against one AdServer shared
 * by the whole class, whose address reaches the code under test through a system property. Each
 * test sets AdConfig (listeners, caching, placement, EULA language, then app id and key) before
 * constructing Main, the order these tests rely on. Listener callbacks are recorded as short
 * strings in events, so assertions compare event text and counts. Background work is awaited by
 * sleeping and idling the main looper in waitFor and settle. A EULA dialog left open by a test is
 * dismissed afterwards so it cannot carry into the next test.
 */
package com.calnevel.assxqx4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Main as a game's AirPush builds it: AdConfig set first, then new Main(activity). */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    /**
     * Started once for the class, so its request log spans every test; that is why the first test
     * compares smartwall hits before and after rather than against zero.
     */
    private static AdServer server;
    /**
     * Callbacks as "kind:detail" strings in arrival order; JUnit builds a new test instance per
     * test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;

    @BeforeClass public static void startServer() {
        server = AdServer.start();
        // Published before any Main is built so that code reading AdServer.URL_PROPERTY sends its
        // requests to this server.
        System.setProperty(AdServer.URL_PROPERTY, server.baseUrl());
    }

    @AfterClass public static void stopServer() {
        server.stop();
    }

    @Before public void setUp() {
        // A fresh, fully set-up activity per test hosts Main and the EULA dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Recorded as "showingEula" and "optin:<true|false>", the strings the EULA tests look for.
        AdConfig.setEulaListener(new EulaListener() {
            @Override public void showingEula() {
                events.add("showingEula");
            }

            @Override public void optinResult(boolean optedIn) {
                events.add("optin:" + optedIn);
            }
        });
        // Only integration errors, ad errors and caching are recorded; the other callbacks record
        // nothing, which lets the first test compare the whole list as one string.
        AdConfig.setAdListener(new AdListener() {
            @Override public void onIntegrationError(String message) {
                events.add("integration:" + message);
            }

            @Override public void onAdError(String message) {
                events.add("error:" + message);
            }

            @Override public void onAdCached(AdConfig.AdType adType) {
                events.add("cached:" + adType);
            }

            @Override public void noAdListener() {
            }

            @Override public void onAdLoadingListener() {
            }

            @Override public void onAdLoadedListener() {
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
        // AdConfig is static, so these are reset every test; placementIdOutside0To100IsResetTo0
        // changes the placement id and would otherwise leak it.
        AdConfig.setCachingEnabled(true);
        AdConfig.setPlacementId(0);
        AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
    }

    @After public void dismissEula() {
        // EulaDialog.dialog is static, so a dialog left open would still be there for the next
        // test.
        if (EulaDialog.dialog != null) {
            EulaDialog.dialog.dismiss();
        }
    }

    /**
     * The id and key must be in AdConfig before the constructor, because validation is judged from
     * them; with app id 0 the first test sees "Invalid app id: 0".
     */
    private Main newMain(int appId, String apiKey) {
        AdConfig.setAppId(appId);
        AdConfig.setApiKey(apiKey);
        return new Main(activity);
    }

    /** Runs the main looper until cond holds (background work runs meanwhile), at most 5 s. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Stops as soon as cond holds; otherwise 500 rounds of 10 ms give the 5 s bound.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Turns a timeout into a test failure instead of a silent pass.
        assertTrue(cond.getAsBoolean());
    }

    /**
     * Matches by prefix, so "integration:" counts every integration error and
     * "integration:appwall" only messages that begin with that ad type.
     */
    private int count(String prefix) {
        int n = 0;
        for (String e : events) {
            if (e.startsWith(prefix)) n++;
        }
        return n;
    }

    /**
     * A fixed 300 ms of sleeping and idling, used where a test must show that something did not
     * happen, which waitFor cannot wait for.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * button is an AlertDialog.BUTTON_* constant; idling afterwards runs what the click posted
     * before the test checks the opt-in result.
     */
    private static void tapEula(int button) {
        EulaDialog.dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * After one integration error the SDK stays disabled: a smartwall request adds no server hit
     * and isSDKEnabled is false.
     */
    @Test public void validationFailsWithoutAppIdOrKeyAndThenSendsNothing() throws Exception {
        // As ApeKong: app id 0, a placeholder key.
        final Main main = newMain(0, "YOUR_API_KEY");
        waitFor(() -> count("integration:") == 1);
        settle();
        // Comparing the whole list also proves no EULA callback or second error followed the
        // failure.
        assertEquals("[integration:Invalid app id: 0]", events.toString());
        // Counted before the call because earlier tests may already have hit /smartwall on the
        // shared server.
        final int smartwalls = server.hits("/smartwall");
        main.startInterstitialAd(AdConfig.AdType.smartwall);
        settle();
        assertEquals(smartwalls, server.hits("/smartwall"));
        assertFalse(main.isSDKEnabled(activity));

        events.clear();
        // A blank key fails too; the message keeps the key as given, hence the two spaces after
        // the colon.
        newMain(1, " ");
        waitFor(() -> count("integration:") == 1);
        assertEquals("integration:Invalid API key:  ", events.get(0));
    }

    /**
     * A nonzero app id with a non-blank key passes validation, which then shows the EULA; the SDK
     * is enabled while acceptance is still false.
     */
    @Test public void validationPassesAndShowsTheEula() throws Exception {
        final Main main = newMain(260952, "YOUR_AIRPUSH_API_KEY");
        waitFor(() -> events.contains("showingEula"));
        assertEquals(0, count("integration:"));
        assertTrue(main.isSDKEnabled(activity));
        assertTrue(main.isEulaShowing());
        assertFalse(main.isEulaAccepted(activity));
    }

    /**
     * Requests made before validation finishes are held, and replayed only once the EULA is
     * accepted.
     */
    @Test public void requestsQueuedDuringValidationReplayAfterTheEula() throws Exception {
        final Main main = newMain(260952, "YOUR_AIRPUSH_API_KEY");
        main.startInterstitialAd(AdConfig.AdType.overlay);
        main.startInterstitialAd(AdConfig.AdType.appwall);
        waitFor(() -> events.contains("showingEula"));
        settle();
        // Nothing has reached the overlay path while the EULA is still up.
        assertEquals(0, server.hits("/ol/"));

        tapEula(AlertDialog.BUTTON_POSITIVE);
        assertTrue(events.contains("optin:true"));
        assertTrue(main.isEulaAccepted(activity));
        // overlay goes out; appwall, replayed after it, meets the shared call interval.
        waitFor(() -> server.last("/ol/") != null && main.getClickRefreshTime() == 3000 && count("error:") == 1);
        final AdServer.Request request = server.last("/ol/");
        assertEquals("POST", request.method);
        assertEquals("fullpage", request.params.get("placement_type"));
        // cache=1 matches setCachingEnabled(true) from setUp.
        assertEquals("1", request.params.get("cache"));
        // supports carries DeviceUtils' flags as a decimal number.
        assertEquals("" + DeviceUtils.getSupportFlags(activity), request.params.get("supports"));
        // The replayed appwall is refused locally as an integration error and never reaches the
        // server.
        assertEquals(0, server.hits("/appwall"));
        assertEquals(1, count("integration:appwall"));
        // The stand-in's JSON lacks the server's (hidden) success keys: a server error.
        assertTrue(events.contains("error:Server error 0: "));
    }

    /**
     * Marking the EULA accepted before Main is built skips the dialog, so requests go out once the
     * config has arrived.
     */
    @Test public void nonVideoTypesShareOneCallIntervalAndVideoHasItsOwn() throws Exception {
        BaseAdController.setEulaAccepted(activity);
        final Main main = newMain(260952, "k");
        waitFor(() -> main.getClickRefreshTime() == 3000);
        // Taken before the request, so nextAdCallTime minus now lands in [45000, 46000) for a 45 s
        // interval plus the call's own delay.
        final long now = System.currentTimeMillis();
        start(main, AdConfig.AdType.interstitial);
        // The interval comes from the fetched config (45 s).
        final long next = main.getNextAdCallTime(activity) - now;
        assertTrue(next >= 45000 && next < 46000);
        waitFor(() -> server.last("/rmi/") != null && events.contains("error:Server error 0: "));

        // Inside that interval a different non-video type is refused as an integration error and
        // never calls the server, as the zero /lp hits confirm.
        start(main, AdConfig.AdType.landing_page);
        assertEquals(1, count("integration:landing_page"));
        // Video has its own schedule: the first video passes (integration count stays 1) and
        // pushes the next video call at least 60 s ahead, so a second video straight away is
        // refused.
        start(main, AdConfig.AdType.video);
        assertEquals(1, count("integration:"));
        assertTrue(main.getNextVideoAdCallTime(activity) >= now + 60000);
        start(main, AdConfig.AdType.video);
        assertEquals(2, count("integration:"));
        assertEquals(0, server.hits("/lp"));
    }

    /**
     * Idling right after the call lets the refusal checks run before the test counts events.
     */
    private static void start(Main main, AdConfig.AdType adType) {
        main.startInterstitialAd(adType);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each refusal reason throws a different message; four distinct messages show four separate
     * checks, and the getJson assertions show that only the last check deletes the empty cache
     * entry.
     */
    @Test public void showCachedAdChecksInOrder() throws Exception {
        final HashSet<String> messages = new HashSet<String>();
        // SDK disabled (validation failed): refused before the empty cache entry is looked at.
        final Main failed = newMain(0, "k");
        waitFor(() -> count("integration:") == 1);
        // An empty smartwall entry is planted so later steps can show whether a check looked at
        // it.
        failed.saveJson(AdConfig.AdType.smartwall, "");
        messages.add(refusal(failed));
        assertEquals("", failed.getJson(AdConfig.AdType.smartwall));

        // EULA showing: refused first, although the SDK is now enabled.
        final Main main = newMain(260952, "k");
        waitFor(() -> events.contains("showingEula"));
        messages.add(refusal(main));
        assertEquals("", main.getJson(AdConfig.AdType.smartwall));
        // Declining ends the EULA step while the SDK stays enabled, so the next refusal comes from
        // a later check.
        tapEula(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(events.contains("optin:false"));

        // Another ad showing.
        final ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class,
                new Intent().putExtra(AdActivity.EXTRA_URL, "about:blank")).create();
        // A created AdActivity counts as an ad showing; destroying it clears that for the last
        // check.
        messages.add(refusal(main));
        assertEquals("", main.getJson(AdConfig.AdType.smartwall));
        ad.destroy();

        // Nothing cached: the empty entry is deleted.
        messages.add(refusal(main));
        // Only the nothing-cached check removes the empty entry, so getJson now returns null
        // instead of "".
        assertNull(main.getJson(AdConfig.AdType.smartwall));
        assertEquals(4, messages.size());
    }

    /**
     * Returns the message of whatever showCachedAd throws; returning normally fails the test.
     */
    private static String refusal(Main main) {
        try {
            main.showCachedAd(AdConfig.AdType.smartwall);
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("showCachedAd did not refuse");
        return null;
    }

    /**
     * 101 and -1 each add an integration error and are reset to 0; 100 is kept with no new error,
     * so the accepted range is 0 to 100 inclusive.
     */
    @Test public void placementIdOutside0To100IsResetTo0() throws Exception {
        final Main main = newMain(0, "k");
        waitFor(() -> count("integration:") == 1);
        AdConfig.setPlacementId(101);
        // The placement check runs on this call even though validation failed for app id 0.
        main.start360BannerAd(activity);
        waitFor(() -> count("integration:") == 2);
        assertEquals(0, AdConfig.getPlacementId());
        AdConfig.setPlacementId(-1);
        main.start360BannerAd(activity);
        waitFor(() -> count("integration:") == 3);
        assertEquals(0, AdConfig.getPlacementId());
        AdConfig.setPlacementId(100);
        main.start360BannerAd(activity);
        settle();
        assertEquals(3, count("integration:"));
        assertEquals(100, AdConfig.getPlacementId());
    }

    /**
     * The bridge is read from the WebView that BrowserActivity places first in its content view,
     * registered under JS_NAME.
     */
    @Test public void calendarBridgeWithBadArgumentsStartsNoActivity() {
        final BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra(BrowserActivity.EXTRA_URL, "about:blank")).setup().get();
        final WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        final BrowserActivity.CalendarBridge bridge =
                (BrowserActivity.CalendarBridge) shadowOf(webView).getJavascriptInterface(BrowserActivity.JS_NAME);
        // Text that is not JSON makes addEvent return false.
        assertFalse(bridge.addEvent("not json"));
        // Valid JSON without a start date: the date cannot be parsed.
        assertFalse(bridge.addEvent("{}"));
        // Neither failed call starts a calendar activity.
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    /**
     * Day names and the separator are taken from the code under test: getDate({1, 3}) gives
     * keys[1], separator, keys[3], so the separator is what lies between those two names.
     */
    @Test public void recurrenceRuleListsItsNumbersAndDayNames() throws Exception {
        final CalendarEvent.Recurrence keys = new CalendarEvent.Recurrence("{}");
        final String days = keys.getDate(new short[] {1, 3});
        final String separator = days.substring(keys.keys[1].length(), days.length() - keys.keys[3].length());
        // Each BY list holds two numbers; the rule must contain every pair joined by that
        // separator, plus the day names.
        final JSONObject json = new JSONObject().put(keys.byMonthKey, new JSONArray("[7, 12]"))
                .put(keys.byWeekNoKey, new JSONArray("[20, 21]")).put(keys.byYearDayKey, new JSONArray("[100, 200]"))
                .put(keys.byMonthDayKey, new JSONArray("[15, 31]")).put(keys.byDayKey, new JSONArray("[1, 3]"));
        final String rule = new CalendarEvent.Recurrence(json.toString()).getRrule();
        for (String part : new String[] {"7" + separator + "12", "20" + separator + "21", "100" + separator + "200",
                "15" + separator + "31", days})
            assertTrue(rule, rule.contains(part));
    }
}
