/*
 * Pulls the ad's fields out of a VAST XML string in one forward pass of a pull parser, all inside
 * the constructor; the fields and getters afterwards only hand back what that pass stored. Each
 * start tag is matched by its name alone. Icon tags fill the most recently created IconParser, and
 * the HTMLResource inside a Companion becomes the end card. Tracking tags outside a Companion are
 * grouped by their event attribute. Any exception is logged and ends the pass, so values read
 * before it stay set and the rest stay null or empty.
 */
package com.calnevel.assxqx4;

import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one VAST ad: the media file, impression, tracking events, video click-through and click
 * tracking, the icon (IconParser) and the end card (the HTML of a companion).
 */
class XmlParser {
    String mediaFileUrl;
    String clickThrough;
    String endcardHtml;
    final Set<String> impressions = new LinkedHashSet<String>();
    final Set<String> clickTracking = new LinkedHashSet<String>();
    /**
     * Event name to its URLs, in document order and without duplicates; read only through
     * getTrackingUrls.
     */
    private final Map<String, Set<String>> trackingEvents = new HashMap<String, Set<String>>();
    /**
     * Null until an Icon start tag is seen; each further Icon replaces it, so the icon tags that
     * follow fill the newest one.
     */
    private IconParser iconParser;

    static class IconParser {
        String imageUrl;
        String clickThrough;
        String xPosition;
        String yPosition;
        // Seconds of playback before the icon shows, and how long it stays (0: until the end).
        long offset;
        long duration;
        private final Set<String> clickTracking = new LinkedHashSet<String>();
        private final Set<String> viewTracking = new LinkedHashSet<String>();

        Set<String> getIconClickTracking() {
            return clickTracking;
        }

        Set<String> getIconViewTracking() {
            return viewTracking;
        }
    }

    XmlParser(final String vastXml) {
        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(vastXml));
            // Tracking elements of a companion are not the video's events.
            boolean inCompanion = false;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // End tags are checked before the start-tag filter below, so leaving a Companion
                // clears the flag before the next element is matched.
                if (type == XmlPullParser.END_TAG && parser.getName().equals("Companion")) {
                    inCompanion = false;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                final String name = parser.getName();
                if (name.equals("Companion")) {
                    inCompanion = true;
                } else if (name.equals("Icon")) {
                    iconParser = new IconParser();
                    iconParser.offset = seconds(parser.getAttributeValue(null, "offset"));
                    iconParser.duration = seconds(parser.getAttributeValue(null, "duration"));
                    iconParser.xPosition = parser.getAttributeValue(null, "xPosition");
                    iconParser.yPosition = parser.getAttributeValue(null, "yPosition");
                } else if (name.equals("StaticResource") && iconParser != null && iconParser.imageUrl == null) {
                    iconParser.imageUrl = parser.nextText().trim();
                } else if (name.equals("IconClickThrough") && iconParser != null) {
                    iconParser.clickThrough = parser.nextText().trim();
                } else if (name.equals("IconClickTracking") && iconParser != null) {
                    iconParser.clickTracking.add(parser.nextText().trim());
                } else if (name.equals("IconViewTracking") && iconParser != null) {
                    iconParser.viewTracking.add(parser.nextText().trim());
                } else if (name.equals("MediaFile") && mediaFileUrl == null) {
                    mediaFileUrl = parser.nextText().trim();
                } else if (name.equals("Impression")) {
                    impressions.add(parser.nextText().trim());
                } else if (name.equals("ClickThrough")) {
                    clickThrough = parser.nextText().trim();
                } else if (name.equals("ClickTracking")) {
                    clickTracking.add(parser.nextText().trim());
                } else if (name.equals("Tracking") && !inCompanion) {
                    final String event = parser.getAttributeValue(null, "event");
                    // A Tracking tag without an event attribute is stored under a null key, which
                    // HashMap allows.
                    if (!trackingEvents.containsKey(event)) {
                        trackingEvents.put(event, new LinkedHashSet<String>());
                    }
                    trackingEvents.get(event).add(parser.nextText().trim());
                } else if (name.equals("HTMLResource") && inCompanion) {
                    endcardHtml = parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            AdLog.error("VAST parse failed: " + e.getMessage());
        }
    }

    XmlParser.IconParser getIconParser() {
        return iconParser;
    }

    /** The tracking URLs of a VAST event (start, complete, close...), none if it has none. */
    String[] getTrackingUrls(final String event) {
        final Set<String> urls = trackingEvents.get(event);
        // A new array is built on each call, so callers never hold the set itself.
        return urls == null ? new String[0] : urls.toArray(new String[0]);
    }

    /** VAST time "HH:MM:SS" or "HH:MM:SS.mmm" in whole seconds; 0 when absent. */
    private static long seconds(final String time) {
        if (time == null || time.equals("")) {
            return 0L;
        }
        final String[] parts = time.split(":");
        long seconds = 0L;
        for (final String part : parts) {
            seconds = seconds * 60 + (long) Double.parseDouble(part);
        }
        return seconds;
    }
}
