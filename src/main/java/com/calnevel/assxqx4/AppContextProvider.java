/*
 * Stores the application context of whatever context is passed, so no activity is held;
 * getAppContext returns null until setAppContext has run.
 */
package com.calnevel.assxqx4;

import android.content.Context;

/**
 * The application context, recorded when Main (BaseAdController) is built.
 */
final class AppContextProvider {
    private static Context appContext;

    private AppContextProvider() {
    }

    static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    static Context getAppContext() {
        return appContext;
    }
}
