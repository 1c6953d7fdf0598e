/*
 * Wraps a standard AdView in a frame that starts the banner's ad fetching when attached to a
 * window and stops it when detached.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The 360 banner: a bar holding a standard banner that fetches its ads (with the header info)
 * while the bar is attached to a window.
 */
class AbstractAdView extends FrameLayout {
    /**
     * Count shared by all instances: each attach adds one and each detach removes one, so
     * isShowing stays true while any frame is attached.
     */
    private static int attached;

    private final AdView adView;

    AbstractAdView(Activity activity, String headerInfo) {
        super(activity);
        adView = new AdView(activity);
        adView.headerInfo = headerInfo;
        addView(adView);
    }

    static boolean isShowing() {
        return attached > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached++;
        adView.loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        adView.stopAd();
        attached--;
        super.onDetachedFromWindow();
    }
}
