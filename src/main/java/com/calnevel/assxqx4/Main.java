/*
 * Runs the ad SDK's startup and request flow. The constructor starts a validation task. While it
 * runs, ad requests are only recorded in ADTYPE_MAP. On success the validation callback enables
 * the SDK and, once the EULA is accepted, calls startMain; that replays the recorded requests
 * through enableAd and fetches config. startInterstitialAd checks rate limits and display state,
 * then fetches an ad on a new thread, and either stores the response or passes it to parseAdJson,
 * which routes it to a per-type handler or the VAST video task. showCachedAd later feeds stored
 * responses through the same parser, and the 360 banner methods add and remove a bottom view found
 * by a fixed id. The validation flags, handler and listener are static, so every Main instance
 * shares them.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class Main extends BaseAdController {
    /**
     * Set by each constructor to the newest instance; the video case of showCachedAd passes this
     * instance rather than this.
     */
    static Main main;
    /**
     * Built in the constructor around the new Handler; remove360BannerAd checks it for null before
     * use, the other methods use it directly.
     */
    private static AdEventListener messageHandler;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs Main.
     */
    private static Handler handler;
    private static ValidationTask validationTask;

    /**
     * True from the moment validation is launched until its callback runs; while set, ad and
     * banner requests are recorded instead of sent.
     */
    private static boolean isValidationInProgress = false;
    /**
     * Requests recorded during validation, keyed by ad type name with value true; the banner uses
     * two keys produced by decode, one for the flag and one holding the requesting Activity.
     * enableAd reads it.
     */
    private final HashMap<String, Object> ADTYPE_MAP = new HashMap<String, Object>();
    /**
     * Callback pair for startup validation: launchNewHttpTask starts the task and hands it this
     * same object, and ValidationTask reports back through onTaskComplete.
     */
    private TaskCallback<Boolean> validationListener = new TaskCallback<Boolean>() {
        @Override public void launchNewHttpTask() {
            // Set before execute so that calls arriving while the task runs are recorded rather
            // than sent.
            isValidationInProgress = true;
            validationTask = new ValidationTask(context, validationListener, messageHandler);
            validationTask.execute();
        }

        @Override public void onTaskComplete(Boolean result) {
            AdLog.reset();
            // Cleared before startMain runs, so the requests that enableAd replays take the normal
            // path instead of being recorded again.
            isValidationInProgress = false;
            if (result) {
                // A successful run clears a flag left by an earlier failed validation.
                isIntegrationIssue = false;

                BaseAdController.enableSDK(context);
                DeviceUtils.prepare();
                // Without an accepted EULA, the dialog appears only if canShowEula allows it and
                // neither the dialog nor an ad activity is showing; startMain is not reached on
                // this path, so recorded requests stay pending.
                if (!isEulaAccepted(context)) {
                    if (canShowEula(context) && !isEulaShowing() && !AdActivity.isShowing()) {
                        EulaDialog.show(context, messageHandler);
                    }
                } else {
                    startMain();
                }
            } else {
                // After a failed validation, startInterstitialAd and start360BannerAd return
                // without any listener callback.
                isIntegrationIssue = true;
            }
        }
    };
    /**
     * Static and false by default; only the validation callback writes it.
     */
    private static boolean isIntegrationIssue;

    /**
     * Publishes this instance and the listener in statics before validation starts; any exception
     * is logged, not thrown, so the constructor always returns.
     */
    public Main(final Activity context) {
        super(context);
        try {
            AdLog.log(decode(631, data[43], -data[915]) + DeviceUtils.getInfo());

            main = this;
            handler = new Handler();
            messageHandler = new AdEventListener(handler);

            // Checks the constructor argument; with null, validation never starts, so nothing is
            // recorded and startMain is never reached from here.
            if (context == null) {
                messageHandler.onIntegrationError(decode(669, key & 0xbf, data[4]));
            } else {
                Url.init(context);

                validationListener.launchNewHttpTask();
            }
        } catch (final Exception ex) {
            AdLog.error(ex.getMessage(), ex);
        }
    }

    /**
     * Called by the validation callback once the EULA is accepted. Recorded requests are replayed
     * before config is fetched, and a failure in either step is only logged.
     */
    final void startMain() {
        try{
            enableAd();

            final ConfigFetchTask configFetchTask = new ConfigFetchTask(context);
            configFetchTask.launchNewHttpTask();
        } catch (final Exception ex) {
            AdLog.error(ex.getMessage());
        }
    }

    /**
     * Synchronized on the instance, like parseAdJson, showCachedAd and start360BannerAd, so these
     * calls do not interleave on one Main. Problems are reported through messageHandler, never
     * thrown.
     */
    @Override public final synchronized void startInterstitialAd(final AdConfig.AdType adType) {
        try {
            if (isValidationInProgress) {
                // Repeated requests for one type collapse into a single entry, since the key is
                // the type name.
                ADTYPE_MAP.put(adType.toString(), true);
            } else if (!isIntegrationIssue) {
                AdLog.log(decode(528, data[619], -data[915]) + adType);

                if (context == null || !isSDKEnabled(context)) {
                    messageHandler.onIntegrationError(decode(830, data[81] - 1, -data[671]));
                    return;
                }

                // Video has its own next-call time, while every other type shares one time with no
                // type argument. A recent overlay request can therefore block an appwall request
                // until that time has passed.
                if (adType == AdConfig.AdType.video) {
                    if (getNextVideoAdCallTime(context) > System.currentTimeMillis()) {
                        messageHandler.onIntegrationError(decode(481, data[4], -data[94]));
                        return;
                    }
                } else if (getNextAdCallTime(context) > System.currentTimeMillis()) {
                    messageHandler.onIntegrationError(adType + decode(254, key & 0xaf, data[0]));
                    return;
                }

                // A showing ad activity refuses the request before the availability check runs.
                if (AdActivity.isShowing()) {
                    messageHandler.onAdError(decode(799, -data[671], -data[671] & 0xed));
                } else if (isAdAvilable(adType)) {
                    messageHandler.onAdError(adType + decode(730, key & 0xaf, data[0]));
                } else {
                    // One-shot callback: launchNewHttpTask sends the request, and HttpAdTask is
                    // given this object so the response body comes back to onTaskComplete.
                    final TaskCallback<String> taskCallback = new TaskCallback<String>() {
                        // Table read only by decodeText below.
                        private static final byte[] bytes = {60, -93, -74, -32, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -23, -29, -10, 50, -31, -43, 33, -41, 46, -13, -37, -8, 39, -5, -17, 45, -25, -32, 34, -63, 46, -13, -20, 42, -29, -5, -8, 37, -49, 31, -47, 42, -15, -37, -7, -3, -4, 10, -3, -12, 10, -22, 18, 2, -12, -14, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -23, -13, -17, 27, -10, -13, -9, 34, -23, -13, -17, 27, -10, -13, -8, 19, -17, -22, 4, 23, -9, -30, 45, -5, -21, -31, 30, 12, -12, -9, 2, -12, 11, -11, -4, 2, -11, -2, -22, 16, -2, -5, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -32, -4, -25, 50, -22, -53, 17, 42, -20, -34, -13, 50, -23, -5, -9, 27, -25, -26, -17, 63, -25, -28, -10, -7, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -23, -50, 36, 15, -12, 7, 8, -19, -6, -17, -20, 34, -11, 19, -67, 58, -21, 6, -26, 32, -26, -30, -4, -20, 33, -5, -8, 21, -20, -5, 30, -8, -42, 31, -47, 42, -15, -37, -7, -3, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -31, 17, -27, 26, -20, -29, -9, 35, -17, -43, 32, 30, -32, -5, -8, 21, -20, -5, 30, -8, -42, 31, -47, 42, -15, -37, -7, -3, 0, 13, 2, -12, -14, -11, 11, -3, -21, 3, -5};
                        // Only read as an argument source for decodeText; never written in this
                        // class.
                        private static int seed = 139;

                        @Override public void launchNewHttpTask() {
                            try {
                                final String adNetworkUrl;
                                // Url and the shared next-call time are refreshed on every
                                // request, video included, before the type is dispatched.
                                Url.init(context);
                                // Set before the request is sent, so a request that later fails
                                // still counts against the limit.
                                setNextAdCallTime(context);

                                switch (adType) {
                                    case interstitial:
                                        adNetworkUrl = Url.buildUrl(Url.UrlKey.rmi, decodeText(54, 263, bytes[339]));
                                        break;
                                    case overlay:
                                        adNetworkUrl = Url.buildUrl(Url.UrlKey.ol, decodeText(bytes[34] - 1, seed - 4, bytes[339]));
                                        break;
                                    case appwall:
                                        adNetworkUrl = Url.buildUrl(Url.UrlKey.appwall, decodeText(bytes[30], bytes[30] | 140, bytes[339]));
                                        break;
                                    case landing_page:
                                        adNetworkUrl = Url.buildUrl(Url.UrlKey.lp, decodeText(54, bytes[204] + 1, bytes[339]));
                                        break;
                                    // Video skips the HTTP path below: it sets its own next-call
                                    // time, lets VastAdTask fetch and report through
                                    // messageHandler, and returns.
                                    case video:
                                        setNextVideoAdCall();
                                        new VastAdTask(context, Main.this, messageHandler).launchNewHttpTask();
                                        return;
                                    case smartwall:
                                        adNetworkUrl = Url.buildUrl(Url.UrlKey.smartwall, decodeText(bytes[204] - 1, 340, bytes[339]));
                                        break;
                                    // Any other enum value is reported as an ad error but still
                                    // fetched from the smartwall URL.
                                    default:
                                        messageHandler.onAdError("Invalid AdType, setting to default: " + AdConfig.AdType.smartwall);
                                        adNetworkUrl = Url.buildUrl(Url.UrlKey.smartwall, decodeText(bytes[204] - 1, 340, bytes[339]));
                                        break;
                                }

                                // Request parameters; cache tells the server whether the response
                                // will be stored for later rather than shown at once.
                                final ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
                                nvps.add(new BasicNameValuePair(decodeText(-bytes[20], 273, 1), decodeText(bytes[130], bytes[130] | 200, bytes[191])));
                                nvps.add(new BasicNameValuePair("supports", "" + DeviceUtils.getSupportFlags(context)));
                                nvps.add(new BasicNameValuePair("placement_type", "fullpage"));
                                if (AdConfig.isCachingEnabled()) {
                                    nvps.add(new BasicNameValuePair("cache", "1"));
                                } else {
                                    nvps.add(new BasicNameValuePair("cache", "0"));
                                }
                                // sdk_test is sent only in test mode; otherwise it is absent, not
                                // 0.
                                if (AdConfig.isTestMode()) {
                                    nvps.add(new BasicNameValuePair("sdk_test", "1"));
                                }

                                final HttpAdTask httpTask = new HttpAdTask(context,
                                        this,
                                        nvps,
                                        adNetworkUrl,
                                        0L,
                                        true
                                );
                                // The network call runs on a new thread named SmartWall, so
                                // launchNewHttpTask returns at once.
                                new Thread(httpTask, "SmartWall").start();
                            } catch (Exception e) {
                                // Errors while building the request are only logged and no
                                // callback fires, though the next-call time may already be set.
                                AdLog.warn("Error while calling " + adType, e);
                            }
                        }

                        // Routes by content: text containing a VAST tag goes to the video path,
                        // and anything else must parse as a JSON status object.
                        @Override public void onTaskComplete(final String result) {
                            AdLog.log(adType + " json: " + result);
                            try {
                                // A null response ends the request silently.
                                if (result != null) {
                                    if (result.contains("<VAST")) {
                                        // With caching on, VastAdTask takes the XML directly;
                                        // otherwise parseAdJson takes it, and it also checks the
                                        // Android version first.
                                        if (AdConfig.isCachingEnabled()) {
                                            new VastAdTask(context, Main.this, messageHandler).start(result, true);
                                        } else {
                                            parseAdJson(result);
                                        }
                                    } else {
                                        final JSONObject jsObject = new JSONObject(result);
                                        // Each missing field defaults to 0 or empty, so an
                                        // incomplete object reaches onServerError instead of
                                        // throwing from getInt or getString.
                                        final int statusCode = jsObject.isNull(decodeText(bytes[339], bytes[339] | 195, bytes[21])) ? 0 : jsObject.getInt(decodeText(bytes[339], bytes[339] | 195, bytes[21]));
                                        final String status = jsObject.isNull(decodeText(seed & 5, bytes[339], bytes[139])) ? "" : jsObject.getString(decodeText(seed & 5, bytes[339], bytes[139]));
                                        final String description = jsObject.isNull(decodeText(bytes[339], -bytes[20], bytes[339])) ? "" : jsObject.getString(decodeText(bytes[339], -bytes[20], bytes[339]));

                                        // All three must hold: code 200, status Success in any
                                        // letter case, and a non-empty third field. For example,
                                        // 200 with "success" but an empty third field goes to
                                        // onServerError(200, "success").
                                        if (statusCode == 200 && status.equalsIgnoreCase("Success") && !description.equals("")) {
                                            if (AdConfig.isCachingEnabled()) {
                                                // Cached responses are only stored and announced
                                                // here; showCachedAd displays them later.
                                                saveJson(adType, result);
                                                messageHandler.onAdCached(adType);
                                                if (adType == AdConfig.AdType.smartwall) {
                                                    // Smartwall alone also sets the smartwall flag.
                                                    setSmartWallAd(true);
                                                }
                                            } else {
                                                parseAdJson(result);
                                            }
                                        } else {
                                            // Reports the parsed code and status, which are 0 and
                                            // empty when missing.
                                            messageHandler.onServerError(statusCode, status);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors and handler errors are both logged and reported to
                                // the listener with the exception message.
                                AdLog.warn("Error: ", e);
                                messageHandler.onAdError(e.getMessage());
                            }
                        }

                        // Rebuilds an interned string from this class's byte table
                        private static String decodeText(int lengthKey, int indexKey, int start) {
                            // Builds lengthKey + 6 bytes. The first is start + 97, and each later
                            // one is the previous value plus the table byte at the current
                            // position plus 3, reading from index 344 - indexKey onward. The
                            // deprecated hibyte String constructor turns each byte into a char
                            // from 0 to 255, and intern makes equal results share one instance.
                            final byte[] table = bytes;
                            final int length = lengthKey + 6;
                            int value = start + 97;
                            final int startIndex = 344 - indexKey;
                            final byte[] chars = new byte[length];
                            final int last = length - 1;
                            int position;
                            int i;
                            if (table == null) {
                                position = startIndex;
                                position++;
                                value = last + startIndex + 3;
                                i = 0;
                            } else {
                                position = startIndex;
                                i = 0;
                            }
                            while (true) {
                                chars[i] = (byte) value;
                                final int next = i + 1;
                                // The loop stops after writing the last byte, so it reads exactly
                                // length - 1 table entries; lengthKey 0 gives 6 chars and reads 5
                                // entries.
                                if (i == last) {
                                    return new String(chars, 0).intern();
                                }
                                final byte step = table[position];
                                position++;
                                // The sum wraps only when it is stored: a previous value of 120,
                                // plus step 10, plus 3 gives 133, stored as byte -123 and read
                                // back as char 133.
                                value = step + value + 3;
                                i = next;
                            }
                        }
                    };
                    // HttpAdTask is set up with the context before the request thread starts.
                    HttpAdTask.init(context);
                    taskCallback.launchNewHttpTask();
                }
            }
        } catch (Exception e) {
            // Any failure in the checks or the dispatch is logged as a warning, and the caller
            // gets no exception.
            AdLog.warn(decode(356, data[265], data[81] - 1), e);
        }
    }

    /**
     * Used for fresh responses when caching is off and for stored responses from showCachedAd.
     * VAST text goes to VastAdTask only above API 7, ECLAIR_MR1; on older versions the text is
     * parsed as JSON here.
     */
    @Override protected final synchronized void parseAdJson(final String result) {
        try {
            if (result.contains(decode(620, -data[36], -data[186])) && Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                new VastAdTask(context, this, messageHandler).start(result, true);
            } else {
                final JSONObject jsObject = new JSONObject(result);
                // Missing fields default to 0 or empty so that they reach onServerError rather
                // than throwing.
                final int statusCode = jsObject.isNull(decode(351, data[1019], data[71])) ? 0 : jsObject.getInt(decode(351, data[1019], data[71]));
                final String statusDescription = jsObject.isNull(decode(913, -data[938], data[1019])) ? "" : jsObject.getString(decode(913, -data[938], data[1019]));
                final String adType = jsObject.isNull(decode(794, data[1019], data[1019] & 499)) ? "" : jsObject.getString(decode(794, data[1019], data[1019] & 499));

                // Only code 200 with a non-empty type is dispatched; anything else reports code
                // and description to onServerError.
                if (statusCode == 200 && !adType.equals("")) {
                    // Overlay, landing page and native types compare in any letter case, while the
                    // four app wall names must match exactly.
                    if (adType.equalsIgnoreCase(decode(350, data[850], key & 0xa5))) {
                        OverlayAdHandler.handle(context, jsObject, messageHandler);
                    } else if (adType.equals(decode(628, data[113], data[145] - 1)) || adType.equals(decode(176, data[440], data[89])) || adType.equals(decode(479, data[440], data[89])) || adType.equals(decode(624, data[440], data[89]))) {
                        AppWallAdHandler.handle(context, jsObject, messageHandler);
                    } else if (adType.equalsIgnoreCase(decode(692, data[850], data[81]))) {
                        LandingPageAdHandler.handle(context, jsObject, messageHandler);
                    } else if (!adType.equals("") && adType.equalsIgnoreCase(decode(139, data[440], data[673]))) {
                        // The native handler does its work when constructed; the instance is not
                        // kept.
                        new NativeAdHandler(context, jsObject, messageHandler);
                    } else {
                        // An unrecognised type is logged and reported through noAdListener.
                        AdLog.log(decode(382, key & 0xaf, -data[915]) + adType);
                        messageHandler.noAdListener();
                    }
                } else {
                    messageHandler.onServerError(statusCode, statusDescription);
                }
            }
        } catch (JSONException e) {
            // Parse and handler errors are only logged here, with no listener callback, so a bad
            // stored response gives showCachedAd no exception either.
            AdLog.warn(decode(644, key & 0xbd, data[81] - 1), e);
        } catch (Exception e) {
            AdLog.warn(decode(data[145], -data[296], -data[296] & 0xef), e);
        }
    }

    /**
     * Reports problems through messageHandler and does not throw; everything, including view
     * creation, runs on the calling thread.
     */
    @Override public final synchronized void start360BannerAd(final Activity activity) {
        try {
            if (activity == null) {
                messageHandler.onIntegrationError(decode(575, 58, key & 0xa5));
                return;
            }
            if (!(activity instanceof Activity)) {
                messageHandler.onIntegrationError(decode(693, data[60], key & 0xa5));
                return;
            }
            // Ids below 0 or above 100 are reported and reset to 0, but the request continues; for
            // example, 150 becomes 0.
            if (AdConfig.getPlacementId() < 0 || AdConfig.getPlacementId() > 100) {
                messageHandler.onIntegrationError(decode(971, data[24], -data[915]));
                AdConfig.setPlacementId(0);
            }
            // While validating, the activity is recorded next to the flag so that enableAd can
            // replay the request with the same activity.
            if (isValidationInProgress) {
                ADTYPE_MAP.put(decode(131, data[12], data[37]), true);
                ADTYPE_MAP.put(decode(723, data[667], data[667] & 0x1f5), activity);
            } else {
                AdLog.log(decode(293, key & 0xbf, -data[915]));
                // After a failed validation this returns silently.
                if (!isIntegrationIssue) {
                    if (AbstractAdView.isShowing()) {
                        messageHandler.onAdError(decode(1051, data[0], data[88]));
                        return;
                    }
                    if (!isSDKEnabled(activity)) {
                        messageHandler.onAdError(decode(830, data[81] - 1, -data[671]));
                        return;
                    }

                    // The next banner time is set before the view is built, even when the activity
                    // is finishing or adding the view fails.
                    setNext360AdCallTime();

                    final String headerInfo = decode(626, data[440], data[458]);
                    // A finishing activity only gets a warning: no view is attached and no
                    // callback fires.
                    if (!activity.isFinishing()) {
                        try {
                            final RelativeLayout rlLayout = new RelativeLayout(activity);
                            final int height = DisplayUtils.getBannerHeight(activity);
                            // Outer container: full width, wrapping its content's height, pinned
                            // to the bottom center of the content area.
                            final RelativeLayout.LayoutParams adContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            adContainer.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            adContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            // Inner params give the ad view full width and the height from
                            // getBannerHeight.
                            final RelativeLayout.LayoutParams adContView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                            adContView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            adContView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                            // remove360BannerAd finds the layout again by this fixed id, and a
                            // second banner would carry the same id.
                            rlLayout.setId(70700);
                            rlLayout.addView(new AbstractAdView(activity, headerInfo), adContView);
                            // addContentView layers the banner over the activity's existing
                            // content rather than replacing it.
                            activity.addContentView(rlLayout, adContainer);
                        } catch (final Exception ex) {
                            AdLog.warn(decode(446, data[996], data[81] - 1), ex);
                        }
                    } else {
                        AdLog.warn(decode(data[0], data[88], data[88] - 1));
                    }
                }
            }
        } catch (final Exception ex) {
            AdLog.log(decode(371, data[18], data[81] - 1), ex);
        }
    }

    /**
     * Unlike the request methods, this one throws. Each failed check or missing stored response
     * becomes an exception, which is logged and rethrown as a plain Exception with only its
     * message, so callers cannot tell IllegalStateException from IOException by type.
     */
    @Override public final synchronized void showCachedAd(final AdConfig.AdType adType) throws Exception {
        try{
            // Checks run in a fixed order: EULA dialog, null arguments, SDK enabled, ad activity
            // showing; the first failure wins.
            if (isEulaShowing()) throw new IllegalStateException(decode(421, key & 0xbd, data[81] - 1));

            if (context == null || adType == null) {
                throw new IllegalStateException(decode(769, key & 0xbd, data[4]));
            }
            if (!isSDKEnabled(context)) {
                throw new IllegalStateException(decode(830, data[81] - 1, -data[671]));
            }
            if (AdActivity.isShowing()) {
                throw new IllegalStateException(decode(799, -data[671], -data[671] & 0xed));
            }
            HttpAdTask.init(context);
            switch (adType) {
                case smartwall:
                    final String smartwallJson = getJson(AdConfig.AdType.smartwall);
                    // A null or empty entry is deleted and reported as an IOException.
                    if (smartwallJson == null || smartwallJson.equals("")) {
                        deleteJson(adType);
                        throw new IOException(decode(178, data[673], -data[671]));
                    } else if (smartwallJson.contains(decode(620, -data[36], -data[186])) && Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                        final String[] values = getVideoAdJson();
                        final String videoDataJson = values[0];
                        final String baseUrl = values[1];

                        if (videoDataJson != null && !videoDataJson.equals("") &&
                                baseUrl != null && !baseUrl.equals("")) {
                            new VastAdTask(context, this, messageHandler).start(videoDataJson, baseUrl);
                        } else {
                            // Only the smartwall entry is deleted here; the video store is left
                            // unchanged.
                            deleteJson(adType);
                            AdLog.error(decode(1133, -data[296], -data[671]));
                            throw new IOException(decode(178, data[673], -data[671]));
                        }
                    } else {
                        parseAdJson(smartwallJson);
                    }
                    break;
                case overlay:
                    final String overlayJson = getJson(AdConfig.AdType.overlay);
                    if (overlayJson == null || overlayJson.equals("")) {
                        deleteJson(adType);
                        throw new IOException(decode(540, data[145] - 1, data[145] - 1));
                    }
                    parseAdJson(overlayJson);
                    break;
                case appwall:
                    final String appwallJson = getJson(AdConfig.AdType.appwall);
                    if (appwallJson == null || appwallJson.equals("")) {
                        deleteJson(adType);
                        throw new IOException(decode(141, data[145] - 1, (data[145] - 1) & 0xf1));
                    }
                    parseAdJson(appwallJson);
                    break;
                case landing_page:
                    final String landingPageJson = getJson(AdConfig.AdType.landing_page);
                    if (landingPageJson == null || landingPageJson.equals("")) {
                        deleteJson(adType);
                        throw new IOException(decode(215, key & 0xaf, data[1099]));
                    }
                    parseAdJson(landingPageJson);
                    break;
                case interstitial:
                    final String interstitialJson = getJson(AdConfig.AdType.interstitial);
                    if (interstitialJson == null || interstitialJson.equals("")) {
                        deleteJson(adType);
                        throw new IOException(decode(key & 0x1df, data[923], -data[915]));
                    }
                    parseAdJson(interstitialJson);
                    break;
                case video:
                    final String[] values = getVideoAdJson();
                    final String videoDataJson = values[0];
                    final String baseUrl = values[1];

                    if (videoDataJson == null || videoDataJson.equals("") ||
                            baseUrl == null || baseUrl.equals("")) {
                        // The video case clears the video store instead of calling deleteJson.
                        deleteVideoJson();
                        throw new IOException(decode(938, data[996], -data[94]));
                    }
                    new VastAdTask(context, main, messageHandler).start(videoDataJson, baseUrl);
                    break;
                default:
                    // Types with no case, such as a new enum value, fail with an IOException.
                    throw new IOException(decode(data[1019], data[130], -data[915]));
            }
        } catch (final Exception e) {
            AdLog.error(decode(875, data[1099], data[81] - 1) + e.getMessage());
            // Only the message is carried over; the cause and its stack trace are dropped.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Replays recorded requests in a fixed order: smartwall, overlay, appwall, video, landing
     * page, interstitial, then the banner. Each call passes the same checks as a direct call, and
     * the first one sets the next-call time before the later ones are checked.
     */
    protected final void enableAd() {
        try{
            decode(919, -data[449], -data[449] & 0xe5);
            // The log is reset before any replayed request logs.
            AdLog.reset();

            if (ADTYPE_MAP.containsKey(AdConfig.AdType.smartwall.toString())) {
                startInterstitialAd(AdConfig.AdType.smartwall);
            }
            if (ADTYPE_MAP.containsKey(AdConfig.AdType.overlay.toString())) {
                startInterstitialAd(AdConfig.AdType.overlay);
            }
            if (ADTYPE_MAP.containsKey(AdConfig.AdType.appwall.toString())) {
                startInterstitialAd(AdConfig.AdType.appwall);
            }
            if (ADTYPE_MAP.containsKey(AdConfig.AdType.video.toString())) {
                startInterstitialAd(AdConfig.AdType.video);
            }
            if (ADTYPE_MAP.containsKey(AdConfig.AdType.landing_page.toString())) {
                startInterstitialAd(AdConfig.AdType.landing_page);
            }
            if (ADTYPE_MAP.containsKey(AdConfig.AdType.interstitial.toString())) {
                startInterstitialAd(AdConfig.AdType.interstitial);
            }
            // The banner replays with the Activity recorded beside its flag, cast back from
            // Object.
            if (ADTYPE_MAP.containsKey(decode(131, data[12], data[37]))) {
                start360BannerAd((Activity)ADTYPE_MAP.get(decode(723, data[667], data[667] & 0x1f5)));
            }
        } catch (final Exception ex) {
            AdLog.error(decode(599, -data[602], -data[602] & 0xe7), ex);
        }
    }

    /**
     * Not synchronized, unlike the other entry points. It removes the close image and then the
     * banner layout, and notifies the listener even when neither was found.
     */
    @Override public final void remove360BannerAd(final Activity activity) {
        try {
            // Any Throwable here, including one from a null activity, is swallowed so the layout
            // removal below still runs.
            try {
                final FrameLayout fl = activity.findViewById(android.R.id.content);
                // The close image is looked up by a fixed id inside the activity's content
                // FrameLayout.
                final ImageView closeImg = fl.findViewById(439759797);

                if (closeImg != null) {
                    fl.removeView(closeImg);
                }
            } catch (Throwable t) {
            }

            if (activity != null) {
                // Uses the same fixed id that start360BannerAd gives its layout.
                final RelativeLayout rLayout = activity.findViewById(70700);
                if (rLayout != null) {
                    final ViewGroup vGroup = (ViewGroup) rLayout.getParent();
                    // The layout is removed from the parent that addContentView gave it.
                    vGroup.removeView(rLayout);
                }
            }
            if (messageHandler != null) {
                // onCloseListener fires whether or not a banner was present.
                messageHandler.onCloseListener();
            }
        } catch (Exception e) {
            // Failures are logged with no listener callback.
            AdLog.error(decode(316, data[145], data[81] - 1));
        }
    }

    /**
     * Base for the masked arguments passed to decode; never reassigned in this class.
     */
    private static int key = 123;
    /**
     * Table read only by decode.
     */
    private static final byte[] data = new byte[]{0, -67, -98, -99, 35, 18, -10, 14, -12, 12, 6, -88, 74, 11, -82, 74, 6, -77, 71, 4, 6, -4, 11, -10, 2, 6, -6, -70, 84, 2, -18, 20, -14, -68, 84, -3, -78, 66, 4, -67, 74, 11, -82, 69, 6, 11, -15, -1, 18, -13, 2, 0, 46, 1, -2, 4, -81, 74, 6, -77, 52, 27, -11, 18, 3, -83, 56, 11, 12, 1, -75, 83, -12, 15, -2, 0, 0, 6, -13, -42, -25, 38, 9, -20, 12, -2, -4, -67, 34, 36, -15, 38, -8, -10, -54, 38, 7, -14, 14, 2, 2, -10, 12, -10, -7, 12, -75, 66, 4, -67, 74, 11, -82, 79, 2, 6, -83, 66, 22, -20, 9, 4, -10, 2, 11, -6, -68, 74, 6, -77, 68, -1, 3, 6, -2, 0, 14, 1, -8, 14, -62, 4, -5, -6, 11, 48, 1, 8, -21, 12, 1, -75, 66, 4, -67, 74, 11, -82, 79, 2, 6, -83, 66, 22, -20, 9, 4, -10, 2, 11, -6, -68, 74, 6, -77, 68, -1, 3, 6, -2, -2, 21, 27, -11, 18, 3, -28, 11, 12, 1, -75, 66, 4, -67, 74, 11, -82, 79, 2, 6, -83, 66, 22, -20, 9, 4, -10, 2, 11, -6, -68, 74, 6, -77, 68, -1, 3, 6, -2, 22, 14, -9, 6, 6, -6, 10, -14, 7, -1, -68, 66, 4, -67, 74, 11, -82, 79, 2, 6, -83, 66, 22, -20, 9, 4, -10, 2, 11, -6, -68, 74, 6, -77, 68, -1, 3, 6, -2, 68, -1, 12, 1, -6, 0, -67, 67, 4, 2, 10, 4, -12, -68, 18, 0, -15, 84, -13, -1, 17, -70, -11, 83, -12, 13, 5, -15, 15, 2, -83, 74, -1, 8, 2, 4, -12, 0, -53, 38, -4, 12, -10, -7, 12, -2, 11, -9, 6, -6, -70, 20, 4, -5, -15, 34, 4, -21, 1, 1, 1, 1, 46, 1, -2, 4, -81, 88, -14, 2, 4, -6, -68, 83, -12, 9, 3, 8, -12, 6, -6, -70, 67, 0, 14, 1, -8, 14, -81, 20, 4, -5, -15, 66, 4, -53, 23, 2, -18, 20, 2, -1, 46, 1, -2, 4, -81, 74, 6, -77, 84, 2, -18, 18, 3, -50, 36, 46, 1, -2, 4, -81, 74, 6, -77, 20, 4, -5, 38, 9, -20, 12, -2, -4, -67, 66, 4, -67, 85, 6, -8, -10, -68, 69, 2, 8, -2, 14, -16, 14, -12, 0, -67, 74, 6, -77, 52, 27, -11, 18, 3, -28, 11, 12, 1, -49, -25, 17, -8, -10, -32, 74, 11, -82, 84, -10, 8, 9, -13, 6, -6, -70, 80, 0, -77, 84, -15, 16, -12, 1, 10, -63, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68, 66, 4, 1, 6, 6, -6, -70, 67, 0, 14, 1, -8, 14, 0, 1, 20, -4, 2, 11, -78, 66, 4, -67, 68, -1, 12, 1, -6, 0, -67, 67, 4, 2, 10, 4, -12, -68, 20, -2, -15, 84, -13, -1, 17, -70, -11, 83, -12, 13, 5, -15, 15, 2, -83, 74, -1, 8, 2, 4, -12, 0, -53, 38, -4, 12, -10, -7, 12, -2, 11, -9, 6, -6, -70, 40, -16, 14, -5, -10, 25, -88, 66, 4, -67, 74, 11, -82, 79, 2, 6, -83, 66, 22, -20, 9, 4, -10, 2, 11, -6, -68, 74, 6, -77, 68, -1, 3, 6, -2, 35, 18, -10, 14, -12, 12, 6, -88, 68, -1, 14, -77, 79, 2, 6, -83, 67, 4, -68, 79, 8, -8, 1, -61, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, -12, 0, -67, 74, 6, -77, 70, -3, 16, -53, -25, 27, -20, 19, 2, 0, 11, 4, -5, -2, -10, 21, 38, -4, 12, -10, -7, 12, -2, 11, -9, 6, -6, -44, -25, 46, 1, -2, 4, -81, 74, 6, -77, 52, 27, -11, 18, 3, -83, 56, 11, 12, 1, -75, 75, 10, -3, 0, -51, -25, 45, 0, 7, -14, 20, -3, -83, 68, -1, 14, -77, 79, 2, 6, -83, 67, 4, -68, 79, 8, -8, 1, -61, 11, 35, 18, -10, 14, -12, 12, 6, -88, 83, -12, 2, 0, 14, -12, 10, -10, 3, -68, 74, 11, -82, 83, -12, 13, 5, -11, 10, -12, 0, -53, 3, 18, -10, 14, -12, 12, 6, 66, 4, -67, 66, 22, -20, 9, 4, -10, 2, 11, -6, -68, 74, 6, -77, 68, -1, 3, 6, -2, -56, -11, 83, -12, 13, 5, -15, 15, 2, -83, 74, -1, 8, 2, 4, -12, 0, -53, 45, 0, 7, -14, 20, -3, -83, 80, 4, -81, 34, 36, 17, 6, -8, -10, -68, 74, 11, -82, 79, 8, -8, 1, -61, 4, 17, 6, -8, -10, 46, 2, 6, -11, -2, 14, -81, 66, 4, -67, 74, 11, -82, 84, -10, 8, 9, -13, 6, -6, -70, 80, 0, -77, 84, -15, 16, -12, 1, 10, -63, -14, 8, -42, 74, 11, -82, 69, 6, 11, -17, 2, 11, -6, 0, -55, -11, 81, -3, -6, -3, 19, -13, -68, 70, 10, -12, 2, 11, -6, -68, 85, -4, -78, 83, -12, -1, 3, 5, 14, -16, -68, 66, 4, 16, -68, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68, 84, -10, 8, 9, -13, 6, -6, -70, 36, 31, 3, 6, -2, -68, 66, 4, -41, -25, -7, 15, 1, -17, 7, -1, 42, -12, 2, 11, -2, 6, -6, -70, 66, 4, -67, 71, 13, -2, -1, -76, 46, 21, 16, 20, -4, 2, 11, -78, 66, 4, -67, 74, 11, -82, 79, 2, 6, -83, 66, 22, -20, 9, 4, -10, 2, 11, -6, -68, 74, 6, -77, 68, -1, 3, 6, -2, 38, 9, -20, 12, -2, -4, -67, 81, -3, -10, 3, 3, 9, -7, 10, 7, -83, 74, -4, -41, -25, 49, 29, -10, 3, 3, 9, -7, 10, 7, -83, 74, -4, -67, 84, -10, 8, 7, -8, -7, -67, 67, 4, -68, 77, -6, 15, 1, -82, 85, -11, -6, 14, -77, 18, 0, 1, -3, -11, 84, -13, 16, 1, -10, 6, -6, -70, 85, -4, -78, 69, 2, 2, -4, 21, -8, 9, -83, 17, -15, 32, 14, 1, -8, 14, -81, 20, 4, -5, -15, 66, 4, -67, 73, -6, 19, -82, 67, 4, 1, 10, -77, 74, 6, -4, 12, -10, -7, 12, -2, 18, -20, 0, -67, 66, 12, 7, -12, -3, 4, 22, -74, -13, 42, 44, -83, 88, -13, 4, 1, -75, 83, -12, 2, 13, -12, 15, -10, -71, 66, 4, -67, 66, 20, -83, 83, -12, 3, 15, -8, -10, 18, -81, 74, 6, 7, -14, 14, 5, -20, 12, -61, 27, -11, 18, 3, -28, 11, 12, 1, -75, 87, -12, -4, 2, 11, -78, 88, -21, 19, -82, 79, 2, 6, -83, 68, -1, 3, 6, -2, 0};

    // Rebuilds an interned string from the byte table
    private static String decode(int index, int lengthKey, int start) {
        // Builds 83 - lengthKey bytes. The first is start + 32, and each later one is the previous
        // value plus the table byte at the current position minus 1, reading from index + 4
        // onward. For example, lengthKey 80 gives 3 bytes and reads entries index + 4 and index +
        // 5. The hibyte String constructor turns each byte into a char from 0 to 255, and intern
        // makes repeated results share one instance.
        final byte[] table = data;
        int value = start + 32;
        final int length = 83 - lengthKey;
        int position = index + 4;
        final byte[] chars = new byte[length];
        int i;
        if (table == null) {
            value = position + length - 1;
            position++;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            final int next = i + 1;
            chars[i] = (byte) value;
            // Stops right after writing byte length - 1, so lengthKey 82 gives one char and reads
            // no table entry. lengthKey 83 fails with an index error, and anything larger fails
            // with NegativeArraySizeException.
            if (next == length) {
                return new String(chars, 0).intern();
            }
            // The sum wraps only when stored: a previous value of 130, plus a table byte of 0,
            // minus 1 gives 129, stored as byte -127 and read back as char 129.
            value = table[position] + value - 1;
            position++;
            i = next;
        }
    }
}
