/*
 * Fetches VAST XML with a POST to base + "/video" and either caches it in Main or shows it at once
 * in AdActivity. A fetched answer goes through start(vast, false); passing true instead also
 * stores the VAST as the smart wall ad. An answer in which XmlParser finds no media file URL is
 * reported as no ad. The two-string start puts the VAST text and base URL into AdActivity's
 * extras.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Requests, caches and shows VAST video ads. The cached video data is the VAST text itself, shown
 * by AdActivity in a VpaidLayout.
 */
class VastAdTask implements TaskCallback<String> {
    private final Context context;
    private final Main main;
    private final AdEventListener messageHandler;

    VastAdTask(final Context context, final Main main, final AdEventListener messageHandler) {
        this.context = context;
        this.main = main;
        this.messageHandler = messageHandler;
    }

    /** Requests a video ad; the answer goes to start(vast, false). */
    @Override public void launchNewHttpTask() {
        new Thread(new HttpAdTask(context, this, new ArrayList<BasicNameValuePair>(), Url.base() + "/video", 0L, true), "Video").start();
    }

    @Override public void onTaskComplete(final String result) {
        if (result == null) {
            // A null body means the request threw or got a non-2xx answer.
            messageHandler.onAdError("Video request failed");
            return;
        }
        start(result, false);
    }

    /**
     * A VAST answer: cached when caching is on (reported as a smart wall when it came for one,
     * otherwise as a video), shown otherwise.
     */
    void start(final String vastXml, final boolean smartwall) {
        // The XML is parsed here only to check for a media file. The raw XML, not the parsed
        // object, is what gets cached or shown.
        if (new XmlParser(vastXml).mediaFileUrl == null) {
            messageHandler.noAdListener();
            return;
        }
        if (AdConfig.isCachingEnabled()) {
            // The base URL is stored with the VAST, so a later show uses the address that was
            // current when the ad was cached.
            main.saveVideoAdJson(vastXml, Url.base());
            if (smartwall) {
                // Main.showCachedAd(smartwall) finds the VAST here and shows the video data.
                main.saveJson(AdConfig.AdType.smartwall, vastXml);
                main.setSmartWallAd(true);
            }
            // The listener hears the type the VAST was cached as: smartwall or video.
            messageHandler.onAdCached(smartwall ? AdConfig.AdType.smartwall : AdConfig.AdType.video);
        } else {
            start(vastXml, Url.base());
        }
    }

    /** Shows a video: AdActivity with a VpaidLayout for the VAST. */
    void start(final String videoDataJson, final String baseUrl) {
        final Bundle extras = new Bundle();
        extras.putString(AdActivity.EXTRA_VAST, videoDataJson);
        extras.putString(AdActivity.EXTRA_BASE_URL, baseUrl);
        AdActivity.start(context, messageHandler, extras);
    }
}
