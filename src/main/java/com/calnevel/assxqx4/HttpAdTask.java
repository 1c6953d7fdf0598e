/*
 * Runs on a thread the caller starts. It waits for the delay, builds a UTF-8 form-encoded string
 * from the parameters, and either sends it as a POST body or appends it to the URL as a query.
 * Non-2xx statuses, timeouts and exceptions all give a null result. The constructor binds a
 * Handler to the creating thread's Looper, so it must be called on the thread that should receive
 * the callback; without a Looper, the callback runs on the worker thread.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends one ad request: after the delay, the parameters go form-encoded to the URL (as a POST
 * body, or as the query of a GET when post is false). The callback gets the response body, or
 * null when the request failed; it runs on the creating thread when that thread has a Looper.
 */
class HttpAdTask implements Runnable {
    /**
     * Shared by every request and set once by init. Requests made before init go out without this
     * header.
     */
    private static String userAgent;

    private final TaskCallback<String> callback;
    private final List<BasicNameValuePair> params;
    private final String url;
    private final long delay;
    private final boolean post;
    private final Handler handler;

    HttpAdTask(Context context, TaskCallback<String> callback, List<BasicNameValuePair> params, String url, long delay, boolean post) {
        this.callback = callback;
        this.params = params;
        this.url = url;
        this.delay = delay;
        this.post = post;
        // myLooper is read on the constructing thread, not on the worker thread that later calls
        // run.
        this.handler = Looper.myLooper() != null ? new Handler() : null;
    }

    static void init(Context context) {
        if (userAgent == null) {
            userAgent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + context.getPackageName();
        }
    }

    @Override public void run() {
        String body = null;
        try {
            // An interrupt during the sleep lands in the catch below and gives a null result.
            if (delay > 0) {
                Thread.sleep(delay);
            }
            body = request();
        } catch (Exception e) {
            AdLog.warn("Request failed: " + url, e);
        }
        final String result = body;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override public void run() {
                    callback.onTaskComplete(result);
                }
            });
        } else {
            callback.onTaskComplete(result);
        }
    }

    private String request() throws Exception {
        final StringBuilder form = new StringBuilder();
        if (params != null) {
            for (BasicNameValuePair p : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        // Example GET: a url ending in /x?a=1 with one parameter b=2 becomes .../x?a=1&b=2. With
        // no parameters, or for a POST, the url is used unchanged.
        final String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
        final HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            // Connecting and reading each time out after ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                final OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request, so the POST body has to be written above, before
            // this call.
            final int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                AdLog.warn("Request to " + url + " answered " + status);
                return null;
            }
            return HttpTask.read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
