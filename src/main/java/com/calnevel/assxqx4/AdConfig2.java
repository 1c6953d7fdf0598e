/*
 * Parses one banner ad from the server's JSON into read-only fields. Absent strings become empty
 * strings and absent flags become false, so callers need not check for null except on the tracker
 * arrays. Event URLs stay in a JSON object keyed by the event code as text. getEventUrl and
 * markEventReported share a synchronized set, so each event URL is handed out until it is marked
 * and null afterwards. The impression and click tracker lists are the only mutable parts and can
 * be replaced after parsing.
 */
package com.calnevel.assxqx4;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One banner ad as the ad server sends it. The event URLs are keyed by event code (13 click,
 * 14 impression, 89 error); once an event is reported its URL is no longer handed out.
 */
class AdConfig2 {
    private final int adType;
    private final String adContent;
    private final String format;
    private final String imageUrl;
    private final String sourceUrl;
    private final String trackerPrefix;
    private final String startTrackerId;
    private final String retryTrackerId;
    private final String clickType;
    private final String clickUrl;
    private final String actionTarget;
    private final String actionData;
    private final boolean directLink;
    private final boolean noFill;
    private final JSONObject events;
    /**
     * Event codes already reported; it is touched only inside the two synchronized methods, under
     * this object's lock.
     */
    private final Set<Integer> reported = new HashSet<Integer>();
    private String[] impressionTrackers;
    private String[] clickTrackers;

    AdConfig2(JSONObject json) {
        adType = json.optInt("adType", 0);
        adContent = json.optString("content", "");
        format = json.optString("format", "");
        imageUrl = json.optString("imageUrl", "");
        sourceUrl = json.optString("sourceUrl", "");
        trackerPrefix = json.optString("trackerPrefix", "");
        startTrackerId = json.optString("startTrackerId", "");
        retryTrackerId = json.optString("retryTrackerId", "");
        clickType = json.optString("clickType", "");
        clickUrl = json.optString("clickUrl", "");
        actionTarget = json.optString("actionTarget", "");
        actionData = json.optString("actionData", "");
        directLink = json.optBoolean("directLink", false);
        noFill = json.optBoolean("reportsNoFill", false);
        final JSONObject eventUrls = json.optJSONObject("events");
        // An empty object stands in for a missing events entry, so getEventUrl never has to check
        // for null.
        events = eventUrls != null ? eventUrls : new JSONObject();
        impressionTrackers = strings(json.optJSONArray("impressionTrackers"));
        clickTrackers = strings(json.optJSONArray("clickTrackers"));
    }

    /**
     * A missing array gives null rather than an empty array, so getImpressionTrackers and
     * getClickTrackers can return null.
     */
    private static String[] strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        final String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    int getAdType() {
        return adType;
    }

    String getAdContent() {
        return adContent;
    }

    String getFormat() {
        return format;
    }

    String getImageUrl() {
        return imageUrl;
    }

    String getSourceUrl() {
        return sourceUrl;
    }

    String getTrackerPrefix() {
        return trackerPrefix;
    }

    String getStartTrackerId() {
        return startTrackerId;
    }

    String getRetryTrackerId() {
        return retryTrackerId;
    }

    String getClickType() {
        return clickType;
    }

    String getClickUrl() {
        return clickUrl;
    }

    String getActionTarget() {
        return actionTarget;
    }

    String getActionData() {
        return actionData;
    }

    boolean isDirectLink() {
        return directLink;
    }

    /**
     * Whether the ad wants its errors (event 89) reported.
     */
    boolean reportsNoFill() {
        return noFill;
    }

    /**
     * Callers must call markEventReported themselves after sending; reading the URL does not mark
     * it.
     */
    synchronized String getEventUrl(int eventCode) {
        if (reported.contains(eventCode)) {
            return null;
        }
        // Example: after markEventReported(14), getEventUrl(14) returns null even if events holds
        // "14"; an unmarked code with no entry also returns null.
        return events.optString(String.valueOf(eventCode), null);
    }

    synchronized void markEventReported(int eventCode) {
        reported.add(eventCode);
    }

    String[] getImpressionTrackers() {
        return impressionTrackers;
    }

    void setImpressionTrackers(String[] trackers) {
        impressionTrackers = trackers;
    }

    String[] getClickTrackers() {
        return clickTrackers;
    }

    void setClickTrackers(String[] trackers) {
        clickTrackers = trackers;
    }
}
