/*
 * Static entry point that passes the overlay ad JSON and listener straight to
 * AdActivity.showWebAd, the same path native ads take.
 */
package com.calnevel.assxqx4;

import android.content.Context;

import org.json.JSONObject;

/** An overlay ad shows full-screen in AdActivity. */
final class OverlayAdHandler {
    private OverlayAdHandler() {
    }

    static void handle(Context context, JSONObject json, AdEventListener messageHandler) {
        AdActivity.showWebAd(context, json, messageHandler);
    }
}
