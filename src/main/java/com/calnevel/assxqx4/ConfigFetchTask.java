/*
 * Requests the SDK config for AdConfig's app id and copies the four known keys from the JSON
 * answer into BaseAdController's preferences. launchNewHttpTask sends a GET on a new thread named
 * Config. HttpAdTask then calls onTaskComplete with the body, or with null on failure, in which
 * case the stored values are left unchanged.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Fetches the SDK config from the ad server and stores its values (seconds) where
 * BaseAdController reads them: interval, video_interval, click_refresh, close_refresh.
 */
class ConfigFetchTask implements TaskCallback<String> {
    private static final String[] KEYS = {BaseAdController.CONFIG_INTERVAL, BaseAdController.CONFIG_VIDEO_INTERVAL,
            BaseAdController.CONFIG_CLICK_REFRESH, BaseAdController.CONFIG_CLOSE_REFRESH};
    private final Context context;

    ConfigFetchTask(Context context) {
        this.context = context;
    }

    @Override public void launchNewHttpTask() {
        final ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("appId", "" + AdConfig.getAppId()));
        // init fills the shared user agent the first time it is called, so this request carries
        // that header.
        HttpAdTask.init(context);
        // post is false, so the app id goes in the query string, for example base +
        // "/config?appId=12". A delay of 0 sends the request at once.
        new Thread(new HttpAdTask(context, this, params, Url.base() + "/config", 0L, false), "Config").start();
    }

    @Override public void onTaskComplete(String result) {
        if (result == null) {
            return;
        }
        try {
            final JSONObject config = new JSONObject(result);
            final SharedPreferences.Editor editor = BaseAdController.prefs(context).edit();
            for (String key : KEYS) {
                // Only keys present in the answer are written, so an absent key keeps its stored
                // value. A present but non-numeric value throws, apply is never reached, and
                // nothing from this answer is saved.
                if (config.has(key)) {
                    editor.putLong(key, config.getLong(key));
                }
            }
            editor.apply();
            AdLog.log("Config: " + config);
        } catch (Exception e) {
            AdLog.warn("Bad config: " + result, e);
        }
    }
}
