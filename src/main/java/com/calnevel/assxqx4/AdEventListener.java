/*
 * Turns SDK events into calls on an AdListener on the Handler's thread: each method wraps its call
 * in an Event and posts it. The target listener is chosen when the posted runnable runs, not when
 * the event is raised. An AdListener set in AdConfig after an event was posted therefore still
 * receives it. Events are dropped silently when neither listener exists.
 */
package com.calnevel.assxqx4;

import android.os.Handler;

/**
 * Hands the SDK's ad events to an AdListener on the Handler's thread: to the listener given
 * here, or else to the one AdConfig holds when the event is delivered.
 */
class AdEventListener {
    /**
     * Captures which AdListener method to call and with what arguments, so post can pick the
     * listener later.
     */
    private interface Event {
        void deliver(AdListener listener);
    }

    private final Handler handler;
    private final AdListener listener;

    /**
     * This form always defers to AdConfig's listener.
     */
    AdEventListener(Handler handler) {
        this(handler, null);
    }

    AdEventListener(Handler handler, AdListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Returns at once; events run later in the handler's message order, so they arrive in the
     * order they were posted.
     */
    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override public void run() {
                final AdListener target = listener != null ? listener : AdConfig.getAdListener();
                if (target != null) {
                    event.deliver(target);
                }
            }
        });
    }

    void onIntegrationError(final String message) {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onIntegrationError(message);
            }
        });
    }

    void onAdError(final String message) {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onAdError(message);
            }
        });
    }

    /**
     * Server errors reach the app as ad errors; for example, status 503 with "Service Unavailable"
     * becomes "Server error 503: Service Unavailable".
     */
    void onServerError(final int statusCode, final String status) {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onAdError("Server error " + statusCode + ": " + status);
            }
        });
    }

    void onAdCached(final AdConfig.AdType adType) {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onAdCached(adType);
            }
        });
    }

    void noAdListener() {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.noAdListener();
            }
        });
    }

    void onCloseListener() {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onCloseListener();
            }
        });
    }

    void onAdLoadedListener() {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onAdLoadedListener();
            }
        });
    }

    void onAdClickedListener() {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onAdClickedListener();
            }
        });
    }

    void onAdShowing() {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onAdShowing();
            }
        });
    }

    void onAdClosed() {
        post(new Event() {
            @Override public void deliver(final AdListener l) {
                l.onAdClosed();
            }
        });
    }
}
