/*
 * Passes the ad JSON to AdActivity.showWebAd during construction; the object keeps no state, so
 * creating it is what shows the ad.
 */
package com.calnevel.assxqx4;

import android.content.Context;

import org.json.JSONObject;

/** A native (interstitial) ad shows full-screen in AdActivity as soon as it is handled. */
class NativeAdHandler {
    NativeAdHandler(Context context, JSONObject json, AdEventListener messageHandler) {
        AdActivity.showWebAd(context, json, messageHandler);
    }
}
