/*
 * Hosts a WebView that loads the URL from the launching intent, or about:blank when there is none,
 * and gives the page's scripts a calendar bridge. The bridge passes the page's argument string to
 * CalendarEvent, which starts the calendar app. The outcome comes back through onActivityResult:
 * request code 7 is logged as added or not added, and any other code goes to the default handling.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app browser for the URL in the intent's "url" extra. Its page can add a calendar event
 * through the JavaScript object "calendar": calendar.addEvent(jsonArgs).
 */
class BrowserActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String JS_NAME = "calendar";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The bridge is registered before loadUrl, so the object is already present when the first
        // page's scripts run.
        webView.addJavascriptInterface(new CalendarBridge(), JS_NAME);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL) != null ? getIntent().getStringExtra(EXTRA_URL) : "about:blank");
        setContentView(webView);
    }

    /** The one object the page sees. */
    final class CalendarBridge {
        /** Returns whether the calendar was opened with the event. */
        @JavascriptInterface public boolean addEvent(String args) {
            try {
                CalendarEvent.addEvent(BrowserActivity.this, args);
                return true;
            } catch (Exception e) {
                // Any failure inside CalendarEvent, including bad arguments, is logged with the
                // raw argument string. The page gets false rather than an exception thrown into
                // the JavaScript bridge thread.
                AdLog.error("Calendar event failed: " + args, e);
                return false;
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CalendarEvent starts the calendar with request code 7.
        if (requestCode == 7) {
            AdLog.log("Calendar event " + (resultCode == RESULT_OK ? "added" : "not added"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
