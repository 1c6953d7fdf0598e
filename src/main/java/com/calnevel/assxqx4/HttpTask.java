/*
 * GETs one or more URLs in sequence on whatever thread runs it, with ten-second timeouts. Each
 * failure is logged and becomes null, so one bad URL does not stop the rest. HttpAdTask also uses
 * read to turn a response stream into text.
 */
package com.calnevel.assxqx4;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs URLs on the thread that runs it. Trackers: each URL in turn, the answers are dropped. With
 * a callback: the one URL, and the callback gets the body (null when the request failed) on this
 * same thread.
 */
class HttpTask implements Runnable {
    private static final int TIMEOUT = 10000;

    private final String[] urls;
    private final HttpTaskCallback callback;

    HttpTask(Context context, String[] urls) {
        this.urls = urls;
        // Without a callback, each body is read and then dropped; this is the tracker mode.
        this.callback = null;
    }

    HttpTask(Context context, String url, HttpTaskCallback callback) {
        this.urls = new String[] {url};
        this.callback = callback;
    }

    @Override
    public void run() {
        for (String url : urls) {
            final String body = get(url);
            if (callback != null) {
                // The callback runs on this worker thread, not the UI thread, so it must not touch
                // views directly.
                callback.onTaskComplete(body);
            }
        }
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    static String read(InputStream in) throws java.io.IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // Bytes are collected first and decoded as UTF-8 once at the end, so a multi-byte
        // character split across two reads still decodes correctly.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            final int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                AdLog.warn("HTTP " + status + " for " + url);
                return null;
            }
            return read(connection.getInputStream());
        } catch (Exception e) {
            AdLog.warn("Request failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
