/*
 * Builds the device description string and a bit set of capabilities for the ad server. prepare
 * caches the flags computed from the application context. getSupportFlags returns that cache, or
 * computes the flags fresh from the given context while prepare has not run or found no context.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the ad server is told about the device.
 */
final class DeviceUtils {
    /** Bits of getSupportFlags. */
    static final int SUPPORTS_WEB_VIEW = 1;
    static final int SUPPORTS_VIDEO = 2;
    static final int SUPPORTS_CALENDAR = 4;

    /**
     * -1 means not yet computed. Computed flags always fall between 0 and 7, so the sign test in
     * getSupportFlags tells the two apart.
     */
    private static int supportFlags = -1;

    private DeviceUtils() {
    }

    static String getInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Works out the support flags once, from the application context. */
    static void prepare() {
        if (AppContextProvider.getAppContext() != null) {
            supportFlags = computeSupportFlags(AppContextProvider.getAppContext());
        }
    }

    static int getSupportFlags(Context context) {
        return supportFlags >= 0 ? supportFlags : computeSupportFlags(context);
    }

    private static int computeSupportFlags(Context context) {
        int flags = 0;
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            flags |= SUPPORTS_WEB_VIEW;
        }
        // VAST video needs API 8 (Main parses VAST only above 7); calendar events need API 14.
        if (Build.VERSION.SDK_INT >= 8) {
            flags |= SUPPORTS_VIDEO;
        }
        // Example: on API 10 with WebView support the flags are 1 | 2 = 3; on API 14 or later with
        // WebView support they are 7.
        if (Build.VERSION.SDK_INT >= 14) {
            flags |= SUPPORTS_CALENDAR;
        }
        return flags;
    }
}
