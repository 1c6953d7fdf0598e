package com.calnevel.assxqx4;

import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Checks once per second until playback reaches iconStartSeconds, then shows the icon.
 */
final class VpaidLayout$9
    implements Runnable
{

    final VpaidLayout this$0;

    VpaidLayout$9(VpaidLayout layout)
    {
        this$0 = layout;
    }

    @Override
    public final void run()
    {
        try
        {
            // getCurrentPosition is in milliseconds and the division truncates; for example, 2999
            // ms gives 2.
            long l = this$0.videoView.getCurrentPosition() / 1000;
            if (this$0.iconStartSeconds <= l)
            {
                this$0.iconView.setVisibility(0);
                this$0.trackingParams.add(new BasicNameValuePair("iconView", "1"));
                Set<String> obj = this$0.adData.getIconParser().getIconViewTracking();
                if (obj != null && !obj.isEmpty())
                {
                    String as[] = new String[obj.size()];
                    obj.toArray(as);
                    AdLog.debug("Sending icon view tracking: ");
                    VpaidLayout.sendTrackingUrls(this$0, as);
                }
                if (this$0.iconOffset > 0L)
                {
                    VpaidLayout.applyIconOffset(this$0, this$0.iconOffset);
                }
                // No repost happens on this branch, so polling ends once the icon is shown.
                this$0.handler.removeCallbacks(this);
            } else
            {
                this$0.handler.postDelayed(this, 1000L);
            }
        }
        catch(Exception exception)
        {
            // An exception also ends polling, because nothing reposts after it.
            AdLog.errorWithCause("applyIconOffset", exception);
        }
    }
}
