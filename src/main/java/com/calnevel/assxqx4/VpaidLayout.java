/*
 * Plays VAST ads in a full-screen FrameLayout inside AdActivity and moves on to the next ad when
 * an icon click or end card close schedules a refresh. load resets state and adds the video, then
 * the close button; the icon is inserted between them later. MediaPlayer callbacks send
 * impression, start and complete trackers and show the end card on completion or on error. All
 * delayed work shares one main-thread handler, which load, finish and detaching clear. Parameters
 * in trackingParams go with the next POST to "/video" and are then cleared; an answer without
 * media ends the activity.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Full-screen VAST player: plays the media file, shows the icon from its offset, sends the VAST
 * trackers and shows the end card when the video completes. trackingParams collects what happened
 * and goes with the request for the next ad, which refreshAfter / refreshWebViewAfter load into this
 * layout after the config's click or close refresh time.
 */
class VpaidLayout extends FrameLayout implements TaskCallback<String> {
    final Context context;
    /**
     * Main-looper handler shared by the layout and its helper classes. Clearing its callbacks
     * cancels icon polling, icon hiding and pending refreshes in one step.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled on the UI thread by icon and end card events. launchNewHttpTask copies it and then
     * clears it, so each entry is sent with exactly one request.
     */
    final List<BasicNameValuePair> trackingParams = new ArrayList<BasicNameValuePair>();
    /**
     * Always Main.main, read for the click and close refresh delays.
     */
    final BaseAdController config;
    private final String baseUrl;
    private final AdEventListener listener;
    XmlParser adData;
    VideoView videoView;
    View iconView;
    /**
     * isFinished is set when playback completes, and isStopped is set on a player error. load
     * resets both, and the icon click reads them to decide whether to stop playback.
     */
    boolean isFinished;
    boolean isStopped;
    /**
     * True from the start of the icon download until the icon is added or the download yields no
     * bitmap. load resets it.
     */
    boolean iconLoading;
    /**
     * iconStartSeconds is the playback second at which the icon appears. iconOffset, taken from
     * the icon's duration, is how many seconds it then stays visible; 0 means it is never hidden.
     */
    long iconStartSeconds;
    long iconOffset;

    VpaidLayout(final AdActivity activity, final String vastXml, final String baseUrl, final AdEventListener listener) {
        super(activity);
        context = activity;
        config = Main.main;
        this.baseUrl = baseUrl;
        this.listener = listener;
        setBackgroundColor(Color.BLACK);
        // Playback setup starts in the constructor, so the ad begins loading as soon as the layout
        // is created.
        load(new XmlParser(vastXml));
    }

    /** Plays an ad in this layout, replacing what it showed before. */
    void load(final XmlParser ad) {
        // Callbacks are cleared first, so a previous ad's icon timer or pending refresh cannot act
        // on the new views.
        handler.removeCallbacksAndMessages(null);
        // Removing every child discards the old video, icon and end card before the new ones are
        // built.
        removeAllViews();
        adData = ad;
        isFinished = false;
        isStopped = false;
        // iconView stays null until IconAdder runs for this ad, and stays null for good when the
        // ad has no icon image.
        iconView = null;
        iconLoading = false;

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(final MediaPlayer player) {
                // Impression and start trackers go out when the media is prepared, just before
                // playback begins, each batch on its own thread.
                sendTrackingUrls(VpaidLayout.this, ad.impressions.toArray(new String[0]));
                sendTrackingUrls(VpaidLayout.this, ad.getTrackingUrls("start"));
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(final MediaPlayer player) {
                // Set before the end card shows, so an icon click after completion stops playback.
                isFinished = true;
                sendTrackingUrls(VpaidLayout.this, ad.getTrackingUrls("complete"));
                showEndcard();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(final MediaPlayer player, final int what, final int extra) {
                AdLog.error("Video error " + what + "/" + extra);
                // Returning true marks the error as handled, so the completion listener is not
                // also called. The end card takes the place of the video.
                isStopped = true;
                showEndcard();
                return true;
            }
        });
        // Without a click-through URL the video gets no click listener, so taps on it do nothing.
        if (ad.clickThrough != null) {
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    // Click trackers and the listener run before the click-through URL opens.
                    sendTrackingUrls(VpaidLayout.this, ad.clickTracking.toArray(new String[0]));
                    listener.onAdClickedListener();
                    AdTracker.openUrl(context, ad.clickThrough);
                }
            });
        }
        // Setting the URI starts preparation; the prepared listener above then starts playback.
        videoView.setVideoURI(Uri.parse(ad.mediaFileUrl));

        final XmlParser.IconParser icon = ad.getIconParser();
        // An icon without an image URL is skipped: no download runs, iconView stays null, and
        // IconTimer never runs.
        if (icon != null && icon.imageUrl != null) {
            iconStartSeconds = icon.offset;
            iconOffset = icon.duration;
            // IconDownload downloads the image; IconAdder then adds the icon and starts IconTimer,
            // which shows it once playback reaches iconStartSeconds.
            new IconDownload(this, icon.clickThrough, icon, icon.xPosition, icon.yPosition, icon.imageUrl).launchNewHttpTask();
        }

        final ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                sendTrackingUrls(VpaidLayout.this, ad.getTrackingUrls("close"));
                // Close trackers start on a background thread before finish ends the activity.
                finish();
            }
        });
        // Added last, so at this point the close button is the top child.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    private void showEndcard() {
        // Without end card HTML nothing is added, and the finished or failed video stays on screen
        // until the user closes it.
        if (adData.endcardHtml == null) {
            return;
        }
        final EndcardWebView endcard = new EndcardWebView(this);
        // Index 1: above the video and the icon, below the close button.
        addView(endcard, getChildCount() - 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // baseUrl resolves relative links and resources in the end card HTML.
        endcard.loadDataWithBaseURL(baseUrl, adData.endcardHtml, "text/html", "UTF-8", null);
    }

    void finish() {
        // Pending icon and refresh callbacks are dropped before the activity closes.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        ((Activity) getContext()).finish();
    }

    /** The ad went away: no more icon polling or refresh. */
    @Override protected void onDetachedFromWindow() {
        // Clearing here keeps callbacks already posted on the shared handler from touching views
        // that are no longer shown.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    static void sendTrackingUrls(final VpaidLayout layout, final String[] urls) {
        // An empty array starts no thread.
        if (urls.length > 0) {
            // HttpTask with no callback reads each answer and drops it.
            new Thread(new HttpTask(layout.context, urls), "Tracking").start();
        }
    }

    /** Hides the icon again after it has been showing for offset seconds. */
    static void applyIconOffset(final VpaidLayout layout, final long offset) {
        // offset is in seconds; for example, an offset of 5 hides the icon 5000 ms after it was
        // shown.
        layout.handler.postDelayed(new Runnable() {
            @Override public void run() {
                layout.iconView.setVisibility(View.GONE);
            }
        }, offset * 1000L);
    }

    void refreshAfter(final long delay) {
        // delay goes straight to postDelayed, which takes milliseconds.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                launchNewHttpTask();
            }
        }, delay);
    }

    void refreshWebViewAfter(final EndcardWebView webView, final long delay) {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // The end card is removed and destroyed before the next request, so it can no
                // longer run scripts or call the bridge.
                removeView(webView);
                webView.destroy();
                launchNewHttpTask();
            }
        }, delay);
    }

    /** Requests the next ad, sending the tracking parameters collected so far. */
    @Override public void launchNewHttpTask() {
        // Entries added while this request is in flight go with the following request, because the
        // list is copied before it is cleared.
        final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(trackingParams);
        trackingParams.clear();
        // This runs from main-looper handler callbacks, so HttpAdTask binds the callback to the UI
        // thread, and onTaskComplete can call load.
        new Thread(new HttpAdTask(context, this, params, Url.base() + "/video", 0L, true), "Video").start();
    }

    @Override public void onTaskComplete(final String result) {
        final XmlParser ad = result == null ? null : new XmlParser(result);
        // A failed request, or an answer without a media file, ends the activity instead of
        // leaving an empty player.
        if (ad == null || ad.mediaFileUrl == null) {
            AdLog.log("No next video ad");
            finish();
            return;
        }
        load(ad);
    }

    /**
     * Callback for the icon image download. It keeps the click URL, parser and icon URL captured when
     * the icon was set up.
     */
    static final class IconDownload
        implements HttpTaskCallback
    {

        final VpaidLayout layout;
        final String clickUrl;
        final XmlParser.IconParser iconParser;
        /**
         * IconAdder reads "right" and "bottom" as those edges. Any other value, including null,
         * gives left or top.
         */
        final String xPosition;
        final String yPosition;
        final String url;

        IconDownload(VpaidLayout layout, String clickUrl, XmlParser.IconParser iconParser, String xPosition, String yPosition, String url)
        {
            this.layout = layout;
            this.clickUrl = clickUrl;
            this.iconParser = iconParser;
            this.xPosition = xPosition;
            this.yPosition = yPosition;
            this.url = url;
        }

        @Override
        public final void onTaskComplete(Object result)
        {
            // DownloadTask is the only caller shown, and it passes a Bitmap or null.
            Bitmap bitmap = (Bitmap)result;
            try
            {
                // This runs on the UI thread from DownloadTask's onPostExecute. The icon itself is
                // built in a later message on the layout's handler.
                if (bitmap != null)
                {
                    // A non-null bitmap is posted to the handler, and the posted task builds the icon.
                    layout.handler.post(new IconAdder(this, bitmap));
                } else
                {
                    // With no bitmap nothing is posted, so the loading flag is cleared here.
                    layout.iconLoading = false;
                }
            }
            catch(Exception exception)
            {
                AdLog.errorWithCause("FormatIcon issue", exception);
            }
        }

        @Override
        public final void launchNewHttpTask()
        {
            // The flag is set before the task starts, so it reads true for the whole download.
            layout.iconLoading = true;
            // AsyncTask.execute is called from load on the UI thread, and the result comes back on
            // that thread.
            new DownloadTask(url, this).execute();
        }
    }

    /**
     * Posted by IconDownload with the downloaded icon image. It adds the icon, hidden, with the
     * IconClickListener, then starts IconTimer, which shows it at iconStartSeconds.
     */
    static final class IconAdder
        implements Runnable
    {

        final IconDownload download;
        final Bitmap bitmap;

        IconAdder(IconDownload download, Bitmap bitmap)
        {
            this.download = download;
            this.bitmap = bitmap;
        }

        @Override
        public final void run()
        {
            VpaidLayout layout = download.layout;
            // The icon is created invisible, so it stays hidden until IconTimer reaches the start
            // second.
            ImageView icon = new ImageView(layout.context);
            icon.setImageBitmap(bitmap);
            icon.setVisibility(View.INVISIBLE);
            icon.setOnClickListener(new IconClickListener(this));
            // Example: xPosition "right" and yPosition "top" give RIGHT | TOP, while "center" for
            // either falls back to LEFT or TOP.
            int gravity = ("right".equals(download.xPosition) ? Gravity.RIGHT : Gravity.LEFT)
                | ("bottom".equals(download.yPosition) ? Gravity.BOTTOM : Gravity.TOP);
            // Index 1: above the video, below the close button.
            layout.addView(icon, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
            layout.iconView = icon;
            layout.iconLoading = false;
            // The timer is posted rather than run inline, so its first check happens in a later
            // message. It keeps polling once a second until the start second.
            layout.handler.post(new IconTimer(layout));
        }
    }

    /**
     * Icon click handler. It reaches the layout through the icon adder and its download, so
     * adder.download.layout is the layout.
     */
    static final class IconClickListener
        implements View.OnClickListener
    {

        final IconAdder adder;

        IconClickListener(IconAdder adder)
        {
            this.adder = adder;
        }

        @Override
        public final void onClick(View view)
        {
            try
            {
                // The click URL captured by IconDownload is tracked first, before any icon click
                // trackers are sent.
                AdTracker.trackClick(adder.download.layout.context, adder.download.clickUrl);
                // Tracking errors are caught here, so the playback stop and the refresh below still
                // run.
                Set<String> trackingUrls = adder.download.iconParser.getIconClickTracking();
                if (trackingUrls != null && !trackingUrls.isEmpty())
                {
                    // The set is copied into an array because sendTrackingUrls takes an array.
                    String urls[] = new String[trackingUrls.size()];
                    trackingUrls.toArray(urls);
                    AdLog.debug("Sending icon click tracking: ");
                    // The iconClick parameter is added only when there are icon click tracking URLs to
                    // send.
                    adder.download.layout.trackingParams.add(new BasicNameValuePair("iconClick", "1"));
                    VpaidLayout.sendTrackingUrls(adder.download.layout, urls);
                }
            }
            catch(Exception exception)
            {
                AdLog.error("Icon clicked failed:" + exception.getMessage());
            }
            // Playback is stopped only when the video has finished or was stopped; a playing video
            // keeps running.
            if (adder.download.layout.videoView != null && (adder.download.layout.isFinished || adder.download.layout.isStopped))
            {
                adder.download.layout.videoView.stopPlayback();
            }
            // A refresh is always scheduled after an icon click, whether or not tracking failed.
            // When it fires, the next request carries iconClick if it was added.
            adder.download.layout.refreshAfter(adder.download.layout.config.getClickRefreshTime());
        }
    }

    /**
     * Checks once per second until playback reaches iconStartSeconds, then shows the icon.
     */
    static final class IconTimer
        implements Runnable
    {

        final VpaidLayout layout;

        IconTimer(VpaidLayout layout)
        {
            this.layout = layout;
        }

        @Override
        public final void run()
        {
            try
            {
                // getCurrentPosition is in milliseconds and the division truncates; for example, 2999
                // ms gives 2.
                long seconds = layout.videoView.getCurrentPosition() / 1000;
                // Example: with iconStartSeconds 0 the icon shows on the first check; with 3 it
                // shows on the first check at or after 3000 ms of playback.
                if (layout.iconStartSeconds <= seconds)
                {
                    layout.iconView.setVisibility(View.VISIBLE);
                    // Added once per shown icon, since polling stops on this branch.
                    layout.trackingParams.add(new BasicNameValuePair("iconView", "1"));
                    Set<String> trackingUrls = layout.adData.getIconParser().getIconViewTracking();
                    // A null or empty view tracking set sends nothing, but iconView is still
                    // recorded above.
                    if (trackingUrls != null && !trackingUrls.isEmpty())
                    {
                        String urls[] = new String[trackingUrls.size()];
                        trackingUrls.toArray(urls);
                        AdLog.debug("Sending icon view tracking: ");
                        VpaidLayout.sendTrackingUrls(layout, urls);
                    }
                    if (layout.iconOffset > 0L)
                    {
                        // The hide delay starts when the icon is shown, not when playback started.
                        VpaidLayout.applyIconOffset(layout, layout.iconOffset);
                    }
                    // No repost happens on this branch, so polling ends once the icon is shown.
                    layout.handler.removeCallbacks(this);
                } else
                {
                    // The same instance reposts itself until the start second is reached, or until
                    // load, finish or detaching clears the handler.
                    layout.handler.postDelayed(this, 1000L);
                }
            }
            catch(Exception exception)
            {
                // An exception also ends polling, because nothing reposts after it.
                AdLog.errorWithCause("applyIconOffset", exception);
            }
        }
    }

    /**
     * The end card. Its page reports through the "endcard" interface: event(name) and
     * click(name, value) are tracked by EventTracker / ClickTracker, close() runs CloseHandler.
     */
    static class EndcardWebView extends WebView {
        /**
         * The owning layout, used for finishing, tracking parameters and refresh.
         */
        final VpaidLayout layout;

        EndcardWebView(final VpaidLayout layout) {
            super(layout.context);
            this.layout = layout;
            // JavaScript is enabled so the page can call the endcard interface.
            getSettings().setJavaScriptEnabled(true);
            // The view registers itself, so the page can call only its @JavascriptInterface
            // methods: event, click and close.
            addJavascriptInterface(this, "endcard");
        }

        // The interface methods run on a background thread, so the work is posted to the UI
        // thread. The script's answer only tells that the page is still there.
        @JavascriptInterface public void event(final String name) {
            post(new Runnable() {
                @Override public void run() {
                    // Evaluating readyState only serves to trigger the callback; EventTracker does
                    // the tracking once the value comes back.
                    evaluateJavascript("document.readyState", new EventTracker(EndcardWebView.this, name));
                }
            });
        }

        @JavascriptInterface public void click(final String name, final String value) {
            post(new Runnable() {
                @Override public void run() {
                    evaluateJavascript("document.readyState", new ClickTracker(EndcardWebView.this, name, value));
                }
            });
        }

        @JavascriptInterface public void close() {
            // close posts to the layout's handler, not the view's own queue, so clearing that
            // handler in load, finish or on detach also cancels a pending close.
            layout.handler.post(new CloseHandler(this));
        }

        /** A broken end card ends the ad. */
        void handleError() {
            // An end card failure ends the whole ad by closing the activity.
            layout.finish();
        }

        static void runScript(final EndcardWebView view, final String script) {
            // No result callback is given, so the script's value is discarded.
            view.evaluateJavascript(script, null);
        }

        /**
         * Script result callback. The received value is ignored; only the click tracking and the built
         * string matter.
         */
        static final class ClickTracker
            implements ValueCallback<String>
        {

            private static final byte encoded[] = {
                2, -120, -113, -100, -5, 14, 5, 6, -13, 18, 
                21, -22, -2
            };
            private static int state = 132;
            final EndcardWebView webView;
            final String name;
            final String value;

            ClickTracker(EndcardWebView webView, String name, String value)
            {
                this.webView = webView;
                this.name = name;
                this.value = value;
            }

            @Override
            public final void onReceiveValue(String result)
            {
                try
                {
                    // The click is tracked before the string is built, so a failure while building still
                    // leaves the click tracked and then calls handleError.
                    AdTracker.trackClickWithParam(webView.getContext(), name, value);
                    // Decodes the obfuscated string passed to the web view
                    byte[] data = encoded;
                    // The output is fixed at 10 bytes. The first byte is the start value, and each later
                    // byte comes from the previous byte and the next table entry from index 4 on.
                    byte[] bytes = new byte[10];
                    int index;
                    int charValue;
                    int pos;
                    if (data == null)
                    {
                        index = 4;
                        charValue = -10 + 101 + 4;
                        index++;
                        pos = 0;
                    } else
                    {
                        index = 4;
                        charValue = 101;
                        pos = 0;
                    }
                    while (true)
                    {
                        // After the first byte, one table entry is read per step, so the 10 bytes
                        // use the 9 entries at indices 4 to 12.
                        int next = pos + 1;
                        bytes[pos] = (byte)charValue;
                        if (next == 10)
                        {
                            // The two-argument String constructor uses each byte as the low 8 bits of a
                            // char, with a zero high byte.
                            runScript(webView, new String(bytes, 0).intern());
                            return;
                        }
                        // Next byte value = previous value + 4 - entry; the cast above keeps only
                        // the low 8 bits.
                        charValue = -data[index] + charValue + 4;
                        index++;
                        pos = next;
                    }
                }
                catch(Exception exception)
                {
                    AdLog.debugWithCause("Exception", exception);
                    // A failure in trackClickWithParam skips the script entirely and also ends the
                    // ad.
                    webView.handleError();
                }
            }
        }

        /**
         * Script result callback. The value is ignored; it tracks the event, then passes a built string to
         * the web view.
         */
        static final class EventTracker
            implements ValueCallback<String>
        {

            private static final byte encoded[] = {
                109, 34, 113, -80, -10, 9, 0, 1, -18, 13, 
                32, -31, -12, -1
            };
            private static int state = 18;
            final EndcardWebView webView;
            final String name;

            EventTracker(EndcardWebView webView, String name)
            {
                this.webView = webView;
                this.name = name;
            }

            @Override
            public final void onReceiveValue(String result)
            {
                try
                {
                    AdTracker.trackEvent(webView.getContext(), name);
                    // Decodes the obfuscated string passed to the web view
                    byte offsetByte = encoded[13];
                    // The output length, the first value and the start index all come from two
                    // table entries, so changing the table also changes the script's length.
                    byte scaleByte = encoded[6];
                    int length = 11 - scaleByte * 2;
                    int charValue = 101 - scaleByte * 3;
                    // The index is advanced before each read, so length - 1 entries are read
                    // starting one past this value.
                    int index = offsetByte + 4;
                    byte[] data = encoded;
                    byte[] bytes = new byte[length];
                    int pos;
                    if (data == null)
                    {
                        charValue = -index + length - 1;
                        pos = 0;
                    } else
                    {
                        pos = 0;
                    }
                    while (true)
                    {
                        int next = pos + 1;
                        bytes[pos] = (byte)charValue;
                        // The index moves before its first use, so the first entry read is one past the
                        // start index.
                        index++;
                        // If the table holds fewer entries than that, the read throws, lands in
                        // the catch below and ends the ad.
                        if (next == length)
                        {
                            // Each byte becomes the low 8 bits of a char, with a zero high byte.
                            runScript(webView, new String(bytes, 0).intern());
                            return;
                        }
                        // Next byte value = previous value - entry - 1, unlike the + 4 rule in
                        // ClickTracker.
                        charValue = -data[index] + charValue - 1;
                        pos = next;
                    }
                }
                catch(Exception exception)
                {
                    AdLog.debugWithCause("Exception", exception);
                    // A tracking failure also ends up here, so no script runs and the ad ends.
                    webView.handleError();
                }
            }
        }

        /**
         * Close handler for the endcard. It stops loading, records a tracking parameter, then schedules a
         * refresh.
         */
        static final class CloseHandler
            implements Runnable
        {

            private static final byte encoded[] = {
                51, 33, -103, -1, -5, 14, 5, 6, -13, 18, 
                37, -37, 1, 0, 18
            };
            private static int state = 250;
            final EndcardWebView webView;

            CloseHandler(EndcardWebView webView)
            {
                this.webView = webView;
            }

            @Override
            public final void run()
            {
                try
                {
                    // Loading is stopped first, so the page does nothing more before the refresh.
                    webView.stopLoading();
                    // seed holds one table entry, which sets the decoded parameter name's length,
                    // first value and start index.
                    byte seed;
                    // All three decode arguments are the same table entry.
                    webView.layout.trackingParams.add(new BasicNameValuePair(decode(seed = encoded[13], seed, seed).intern(), "1"));
                    // The delay comes from the close refresh time in the config.
                    webView.layout.refreshWebViewAfter(webView, webView.layout.config.getCloseRefreshTime());
                }
                catch(Exception exception)
                {
                    // A failure skips the refresh, so the end card stays up and the close button
                    // remains the way out.
                    AdLog.trace();
                }
            }

            // Decodes an obfuscated string from the encoded bytes
            private static String decode(int valueSeed, int lengthSeed, int indexSeed)
            {
                // The length, the first char value and the start index are all derived from the seed
                // arguments.
                int charValue = 101 - valueSeed * 3;
                // The length must be at least 1, so lengthSeed must be at most 5; a larger seed
                // makes creating or filling the array throw.
                int length = 12 - lengthSeed * 2;
                byte data[] = encoded;
                // indexSeed must be 0 or 1 to keep the first read at 0 or above, and the table
                // must hold length - 1 entries from there.
                int index = 3 - indexSeed * 4;
                byte bytes[] = new byte[length];
                int pos;
                if (data == null)
                {
                    charValue = -charValue + index + 4;
                    pos = 0;
                } else
                {
                    pos = 0;
                }
                while (true)
                {
                    // The index is advanced before it is read, so the first entry used is at 4 - 4 *
                    // indexSeed.
                    index++;
                    int next = pos + 1;
                    bytes[pos] = (byte)charValue;
                    if (next == length)
                    {
                        // Each byte becomes the low 8 bits of a char, with a zero high byte.
                        return new String(bytes, 0);
                    }
                    // Next byte value = previous value + 4 - entry, the same rule ClickTracker
                    // uses.
                    charValue = -data[index] + charValue + 4;
                    pos = next;
                }
            }
        }
    }
}
