/*
 * Starts intents for what an ad opens, and fires each tracking request on a new thread so neither
 * blocks the caller. Every intent gets NEW_TASK so a non-activity context can start it.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens what an ad points at (with an intent) and sends tracking requests (off the calling
 * thread, through HttpTask).
 */
final class AdTracker {
    private AdTracker() {
    }

    static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The target is the action of the intent to start.
     */
    static void openTarget(Context context, String target) {
        start(context, new Intent(target));
    }

    static void openTargetWithData(Context context, String data, String target) {
        // Note the argument order: data comes first and target second, the reverse of the Intent
        // constructor.
        start(context, new Intent(target, Uri.parse(data)));
    }

    static void trackClick(Context context, String url) {
        track(context, url);
    }

    static void trackEvent(Context context, String name) {
        // Example: the name "open app" becomes the base URL plus /track/event?name=open%20app.
        track(context, Url.base() + "/track/event?name=" + Uri.encode(name));
    }

    static void trackClickWithParam(Context context, String name, String value) {
        track(context, Url.base() + "/track/click?" + Uri.encode(name) + "=" + Uri.encode(value));
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void track(Context context, String url) {
        // Starts one thread per request; nothing waits on it or reads its result.
        new Thread(new HttpTask(context, new String[] {url}), "tracker").start();
    }
}
