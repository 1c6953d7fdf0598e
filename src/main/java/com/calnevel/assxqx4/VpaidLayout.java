package com.calnevel.assxqx4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Full-screen VAST player: plays the media file, shows the icon from its offset, sends the VAST
 * trackers and shows the end card when the video completes. trackingParams collects what happened
 * and goes with the request for the next ad, which refreshAfter / refreshWebViewAfter load into this
 * layout after the config's click or close refresh time.
 */
class VpaidLayout extends FrameLayout implements TaskCallback<String> {
    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<BasicNameValuePair> trackingParams = new ArrayList<BasicNameValuePair>();
    final BaseAdController config;
    private final String baseUrl;
    private final AdEventListener listener;
    XmlParser adData;
    VideoView videoView;
    View iconView;
    boolean isFinished;
    boolean isStopped;
    boolean iconLoading;
    long iconStartSeconds;
    long iconOffset;

    VpaidLayout(final AdActivity activity, final String vastXml, final String baseUrl, final AdEventListener listener) {
        super(activity);
        context = activity;
        config = Main.main;
        this.baseUrl = baseUrl;
        this.listener = listener;
        setBackgroundColor(Color.BLACK);
        load(new XmlParser(vastXml));
    }

    /** Plays an ad in this layout, replacing what it showed before. */
    void load(final XmlParser ad) {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        adData = ad;
        isFinished = false;
        isStopped = false;
        iconView = null;
        iconLoading = false;

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(final MediaPlayer player) {
                sendTrackingUrls(VpaidLayout.this, ad.impressions.toArray(new String[0]));
                sendTrackingUrls(VpaidLayout.this, ad.getTrackingUrls("start"));
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(final MediaPlayer player) {
                isFinished = true;
                sendTrackingUrls(VpaidLayout.this, ad.getTrackingUrls("complete"));
                showEndcard();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(final MediaPlayer player, final int what, final int extra) {
                AdLog.error("Video error " + what + "/" + extra);
                isStopped = true;
                showEndcard();
                return true;
            }
        });
        if (ad.clickThrough != null) {
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    sendTrackingUrls(VpaidLayout.this, ad.clickTracking.toArray(new String[0]));
                    listener.onAdClickedListener();
                    AdTracker.openUrl(context, ad.clickThrough);
                }
            });
        }
        videoView.setVideoURI(Uri.parse(ad.mediaFileUrl));

        final XmlParser.IconParser icon = ad.getIconParser();
        if (icon != null && icon.imageUrl != null) {
            iconStartSeconds = icon.offset;
            iconOffset = icon.duration;
            // VpaidLayout$6 downloads the image; VpaidLayout$6$1 then adds the icon and starts
            // VpaidLayout$9, which shows it once playback reaches iconStartSeconds.
            new VpaidLayout$6(this, icon.clickThrough, icon, icon.xPosition, icon.yPosition, icon.imageUrl).launchNewHttpTask();
        }

        final ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                sendTrackingUrls(VpaidLayout.this, ad.getTrackingUrls("close"));
                finish();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    private void showEndcard() {
        if (adData.endcardHtml == null) {
            return;
        }
        final EndcardWebView endcard = new EndcardWebView(this);
        // Index 1: above the video and the icon, below the close button.
        addView(endcard, getChildCount() - 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        endcard.loadDataWithBaseURL(baseUrl, adData.endcardHtml, "text/html", "UTF-8", null);
    }

    void finish() {
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        ((Activity) getContext()).finish();
    }

    /** The ad went away: no more icon polling or refresh. */
    @Override protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    static void sendTrackingUrls(final VpaidLayout layout, final String[] urls) {
        if (urls.length > 0) {
            new Thread(new HttpTask(layout.context, urls), "Tracking").start();
        }
    }

    /** Hides the icon again after it has been showing for offset seconds. */
    static void applyIconOffset(final VpaidLayout layout, final long offset) {
        layout.handler.postDelayed(new Runnable() {
            @Override public void run() {
                layout.iconView.setVisibility(View.GONE);
            }
        }, offset * 1000L);
    }

    void refreshAfter(final long delay) {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                launchNewHttpTask();
            }
        }, delay);
    }

    void refreshWebViewAfter(final EndcardWebView webView, final long delay) {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                removeView(webView);
                webView.destroy();
                launchNewHttpTask();
            }
        }, delay);
    }

    /** Requests the next ad, sending the tracking parameters collected so far. */
    @Override public void launchNewHttpTask() {
        final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(trackingParams);
        trackingParams.clear();
        new Thread(new HttpAdTask(context, this, params, Url.base() + "/video", 0L, true), "Video").start();
    }

    @Override public void onTaskComplete(final String result) {
        final XmlParser ad = result == null ? null : new XmlParser(result);
        if (ad == null || ad.mediaFileUrl == null) {
            AdLog.log("No next video ad");
            finish();
            return;
        }
        load(ad);
    }

    /**
     * The end card. Its page reports through the "endcard" interface: event(name) and
     * click(name, value) are tracked by VpaidLayout$EndcardWebView$5 / $4, close() runs
     * VpaidLayout$EndcardWebView$8.
     */
    static class EndcardWebView extends WebView {
        final VpaidLayout this$0;

        EndcardWebView(final VpaidLayout layout) {
            super(layout.context);
            this$0 = layout;
            getSettings().setJavaScriptEnabled(true);
            addJavascriptInterface(this, "endcard");
        }

        // The interface methods run on a background thread, so the work is posted to the UI
        // thread. The script's answer only tells that the page is still there.
        @JavascriptInterface public void event(final String name) {
            post(new Runnable() {
                @Override public void run() {
                    evaluateJavascript("document.readyState", new VpaidLayout$EndcardWebView$5(EndcardWebView.this, name));
                }
            });
        }

        @JavascriptInterface public void click(final String name, final String value) {
            post(new Runnable() {
                @Override public void run() {
                    evaluateJavascript("document.readyState", new VpaidLayout$EndcardWebView$4(EndcardWebView.this, name, value));
                }
            });
        }

        @JavascriptInterface public void close() {
            this$0.handler.post(new VpaidLayout$EndcardWebView$8(this));
        }

        /** A broken end card ends the ad. */
        void handleError() {
            this$0.finish();
        }

        static void access$3000(final EndcardWebView view, final String script) {
            view.evaluateJavascript(script, null);
        }
    }
}
