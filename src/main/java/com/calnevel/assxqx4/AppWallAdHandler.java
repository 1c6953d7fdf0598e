/*
 * Shows an app wall as a web ad in AdActivity; a JSON without a url yields an ad error.
 */
package com.calnevel.assxqx4;

import android.content.Context;

import org.json.JSONObject;

/** An app wall shows full-screen in AdActivity. */
final class AppWallAdHandler {
    private AppWallAdHandler() {
    }

    static void handle(Context context, JSONObject json, AdEventListener messageHandler) {
        AdActivity.showWebAd(context, json, messageHandler);
    }
}
