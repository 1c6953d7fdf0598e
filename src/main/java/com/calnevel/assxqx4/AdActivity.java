/*
 * Runs one full-screen ad in its own activity. start stores the listener in a static field and
 * launches the activity with the given extras. onCreate picks a VAST video layout when the vast
 * extra is present, or else a JavaScript-enabled WebView for the url extra. The static showing
 * flag is true from onCreate to onDestroy, and the listener hears showing on create and closed on
 * destroy. Because the listener is static, a second start replaces the one the running activity
 * reports to.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * Shows one full-screen ad: a VAST video (extras "vast" and "baseUrl") in a VpaidLayout, or a
 * web ad (extra "url") in a WebView whose links open in BrowserActivity. Reports showing and
 * closed to the listener given to start().
 */
class AdActivity extends Activity {
    static final String EXTRA_VAST = "vast";
    static final String EXTRA_BASE_URL = "baseUrl";
    static final String EXTRA_URL = "url";

    private static AdEventListener listener;
    private static boolean showing;

    static boolean isShowing() {
        return showing;
    }

    static void start(Context context, AdEventListener listener, Bundle extras) {
        AdActivity.listener = listener;
        final Intent intent = new Intent(context, AdActivity.class);
        // NEW_TASK lets start be called with a non-activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /** Shows the web ad whose page the ad JSON names under "url". */
    static void showWebAd(Context context, JSONObject json, AdEventListener listener) {
        final String url = json.optString(EXTRA_URL, "");
        // A missing url and an empty url both land here, since optString returns the default for
        // absent keys; the activity is then never started.
        if (url.equals("")) {
            listener.onAdError("The ad has no url");
            return;
        }
        final Bundle extras = new Bundle();
        extras.putString(EXTRA_URL, url);
        start(context, listener, extras);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        final Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        final String vast = extras.getString(EXTRA_VAST);
        if (vast != null) {
            setContentView(new VpaidLayout(this, vast, extras.getString(EXTRA_BASE_URL), listener));
        } else {
            final WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (listener != null) {
                        listener.onAdClickedListener();
                    }
                    // A tapped link counts as a click. It opens in BrowserActivity and this ad
                    // closes, which fires onAdClosed from onDestroy.
                    startActivity(new Intent(AdActivity.this, BrowserActivity.class).putExtra(BrowserActivity.EXTRA_URL, url));
                    finish();
                    return true;
                }
            });
            webView.loadUrl(extras.getString(EXTRA_URL, "about:blank"));
            setContentView(webView);
        }
        if (listener != null) {
            listener.onAdShowing();
        }
    }

    @Override protected void onDestroy() {
        showing = false;
        if (listener != null) {
            listener.onAdClosed();
        }
        super.onDestroy();
    }
}
