/*
 * Opens the ad JSON's url value in BrowserActivity and then reports the ad as showing. A missing
 * or empty url is reported as an ad error, and nothing is started.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/** A landing page opens in the in-app browser. */
final class LandingPageAdHandler {
    private LandingPageAdHandler() {
    }

    static void handle(Context context, JSONObject json, AdEventListener messageHandler) {
        final String url = json.optString(BrowserActivity.EXTRA_URL, "");
        if (url.equals("")) {
            messageHandler.onAdError("The landing page has no url");
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the activity.
        context.startActivity(new Intent(context, BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        messageHandler.onAdShowing();
    }
}
