/*
 * Keeps the SDK's persistent state in one private SharedPreferences file: flags, next-call
 * timestamps, cached ad JSON per ad type, and the cached video with its base URL. Writes use
 * apply, so they reach memory at once and disk later. Interval values are read from the same file
 * and added to the current wall-clock time. Subclasses supply the ad flow through the abstract
 * methods and use these helpers for caching and pacing.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Main's base: the SDK's stored state (SDK enabled, EULA accepted, next call times, cached ads)
 * and the config values that ConfigFetchTask stored. Times are in milliseconds; the config gives
 * seconds.
 */
abstract class BaseAdController {
    static final String PREFS = "ad_sdk";
    static final String CONFIG_INTERVAL = "interval";
    static final String CONFIG_VIDEO_INTERVAL = "video_interval";
    static final String CONFIG_CLICK_REFRESH = "click_refresh";
    static final String CONFIG_CLOSE_REFRESH = "close_refresh";
    /** Seconds between ad calls (and between video calls) until a config has been fetched. */
    static final long DEFAULT_INTERVAL = 30;
    /** Seconds before a VAST ad's web views refresh after a click or a close, until a config has been fetched. */
    static final long DEFAULT_REFRESH = 5;

    private static final String SDK_ENABLED = "sdk_enabled";
    private static final String EULA_ACCEPTED = "eula_accepted";
    private static final String NEXT_AD_CALL = "next_ad_call";
    private static final String NEXT_VIDEO_CALL = "next_video_call";
    private static final String NEXT_360_CALL = "next_360_call";
    /**
     * Prefix for cached ad JSON: the key is this prefix plus the AdType name, e.g.
     * ad_json_interstitial.
     */
    private static final String AD_JSON = "ad_json_";
    private static final String VIDEO_DATA = "video_data";
    private static final String VIDEO_BASE_URL = "video_base_url";
    private static final String SMARTWALL_AD = "smartwall_ad";

    protected Context context;

    BaseAdController(Context context) {
        this.context = context;
        // A null context skips recording the app context; the instance helpers that open prefs
        // still need a non-null context.
        if (context != null) {
            AppContextProvider.setAppContext(context);
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void enableSDK(Context context) {
        prefs(context).edit().putBoolean(SDK_ENABLED, true).apply();
    }

    boolean isSDKEnabled(Context context) {
        return prefs(context).getBoolean(SDK_ENABLED, false);
    }

    static void setEulaAccepted(Context context) {
        prefs(context).edit().putBoolean(EULA_ACCEPTED, true).apply();
    }

    boolean isEulaAccepted(Context context) {
        return prefs(context).getBoolean(EULA_ACCEPTED, false);
    }

    /** A dialog needs a live activity. */
    boolean canShowEula(Context context) {
        // Only a non-finishing Activity qualifies; an application or service context returns
        // false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    boolean isEulaShowing() {
        return EulaDialog.isShowing();
    }

    long getNextAdCallTime(Context context) {
        // 0 when never set, which is in the past, so the first call is due at once.
        return prefs(context).getLong(NEXT_AD_CALL, 0);
    }

    void setNextAdCallTime(Context context) {
        // Example: with an interval of 60 stored, the next call time is now plus 60000 ms; with
        // none stored it is now plus 30000.
        prefs(context).edit().putLong(NEXT_AD_CALL, System.currentTimeMillis() + seconds(CONFIG_INTERVAL, DEFAULT_INTERVAL)).apply();
    }

    long getNextVideoAdCallTime(Context context) {
        return prefs(context).getLong(NEXT_VIDEO_CALL, 0);
    }

    void setNextVideoAdCall() {
        prefs(context).edit().putLong(NEXT_VIDEO_CALL, System.currentTimeMillis() + seconds(CONFIG_VIDEO_INTERVAL, DEFAULT_INTERVAL)).apply();
    }

    void setNext360AdCallTime() {
        prefs(context).edit().putLong(NEXT_360_CALL, System.currentTimeMillis() + seconds(CONFIG_INTERVAL, DEFAULT_INTERVAL)).apply();
    }

    /**
     * Both refresh times come back in milliseconds, e.g. 5000 when no value is stored.
     */
    long getClickRefreshTime() {
        return seconds(CONFIG_CLICK_REFRESH, DEFAULT_REFRESH);
    }

    long getCloseRefreshTime() {
        return seconds(CONFIG_CLOSE_REFRESH, DEFAULT_REFRESH);
    }

    private long seconds(String configKey, long defaultSeconds) {
        // Stored seconds are multiplied by 1000; the default is used only when the key is absent.
        return prefs(context).getLong(configKey, defaultSeconds) * 1000;
    }

    boolean isAdAvilable(AdConfig.AdType adType) {
        // Video is cached under its own keys, so it is checked apart from the per-type JSON.
        if (adType == AdConfig.AdType.video) {
            final String video = getVideoAdJson()[0];
            // An empty string counts as not cached, the same as a missing entry.
            return video != null && !video.equals("");
        }
        final String json = getJson(adType);
        return json != null && !json.equals("");
    }

    void saveJson(AdConfig.AdType adType, String json) {
        prefs(context).edit().putString(AD_JSON + adType, json).apply();
    }

    String getJson(AdConfig.AdType adType) {
        return prefs(context).getString(AD_JSON + adType, null);
    }

    void deleteJson(AdConfig.AdType adType) {
        prefs(context).edit().remove(AD_JSON + adType).apply();
    }

    void saveVideoAdJson(String videoDataJson, String baseUrl) {
        // Both values go in one edit so they are written together.
        prefs(context).edit().putString(VIDEO_DATA, videoDataJson).putString(VIDEO_BASE_URL, baseUrl).apply();
    }

    /** {video data, base URL}; null entries when no video is cached. */
    String[] getVideoAdJson() {
        final SharedPreferences prefs = prefs(context);
        return new String[] {prefs.getString(VIDEO_DATA, null), prefs.getString(VIDEO_BASE_URL, null)};
    }

    void deleteVideoJson() {
        prefs(context).edit().remove(VIDEO_DATA).remove(VIDEO_BASE_URL).apply();
    }

    void setSmartWallAd(boolean smartWallAd) {
        prefs(context).edit().putBoolean(SMARTWALL_AD, smartWallAd).apply();
    }

    public abstract void startInterstitialAd(AdConfig.AdType adType);

    protected abstract void parseAdJson(String result);

    public abstract void start360BannerAd(Activity activity);

    public abstract void showCachedAd(AdConfig.AdType adType) throws Exception;

    public abstract void remove360BannerAd(Activity activity);
}
