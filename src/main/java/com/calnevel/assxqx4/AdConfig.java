/*
 * Holds the SDK's global settings in static fields that the app fills through setters and the rest
 * of the SDK reads through getters. Nothing is persisted, so values last only as long as the
 * process. The EULA language defaults to English, and every other value starts at its Java default
 * of zero, false or null.
 */
package com.calnevel.assxqx4;

/**
 * The SDK's settings, set by the app before it builds Main.
 */
public class AdConfig {
    /**
     * BaseAdController builds each cached ad's storage key from these constant names, so renaming
     * a constant leaves ads already cached under the old name unreachable.
     */
    public enum AdType {
        interstitial, overlay, appwall, landing_page, video, smartwall
    }

    /** The EULA dialog's texts in each language. */
    public enum EulaLanguage {
        /**
         * Adding a language means adding a constant with all four texts in constructor order:
         * title, message, accept button, decline button.
         */
        ENGLISH("Terms of use",
                "This app is free because it shows ads. To choose ads for you, the ad service "
                        + "receives your device's model, system version and what it supports. "
                        + "Do you accept these terms?",
                "Accept", "Decline");

        final String title;
        final String message;
        final String accept;
        final String decline;

        EulaLanguage(String title, String message, String accept, String decline) {
            this.title = title;
            this.message = message;
            this.accept = accept;
            this.decline = decline;
        }
    }

    private static int appId;
    private static String apiKey;
    private static EulaListener eulaListener;
    private static AdListener adListener;
    private static boolean cachingEnabled;
    private static int placementId;
    /**
     * Starts as English so the EULA dialog has texts when the app never sets a language.
     */
    private static EulaLanguage eulaLanguage = EulaLanguage.ENGLISH;
    private static boolean testMode;

    public static void setAppId(int appId) {
        AdConfig.appId = appId;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setApiKey(String apiKey) {
        AdConfig.apiKey = apiKey;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static void setEulaListener(EulaListener eulaListener) {
        AdConfig.eulaListener = eulaListener;
    }

    public static EulaListener getEulaListener() {
        return eulaListener;
    }

    public static void setAdListener(AdListener adListener) {
        AdConfig.adListener = adListener;
    }

    public static AdListener getAdListener() {
        return adListener;
    }

    public static void setCachingEnabled(boolean cachingEnabled) {
        AdConfig.cachingEnabled = cachingEnabled;
    }

    public static boolean isCachingEnabled() {
        return cachingEnabled;
    }

    public static void setPlacementId(int placementId) {
        AdConfig.placementId = placementId;
    }

    public static int getPlacementId() {
        return placementId;
    }

    public static void setEulaLanguage(EulaLanguage eulaLanguage) {
        AdConfig.eulaLanguage = eulaLanguage;
    }

    public static EulaLanguage getEulaLanguage() {
        return eulaLanguage;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
