package com.calnevel.assxqx4;

import android.view.View;

import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Icon click handler. It reaches the layout through two enclosing instances, so
 * this$2.this$1.this$0 is the layout.
 */
final class VpaidLayout$6$1$1
    implements android.view.View.OnClickListener
{

    final VpaidLayout$6$1 this$2;

    VpaidLayout$6$1$1(VpaidLayout$6$1 owner)
    {
        this$2 = owner;
    }

    @Override
    public final void onClick(View view)
    {
        long l;
        Set<String> obj;
        String as[];
        try
        {
            AdTracker.trackClick(this$2.this$1.this$0.context, this$2.this$1.clickUrl);
            // Tracking errors are caught here, so the playback stop and the refresh below still
            // run.
            obj = this$2.this$1.iconParser.getIconClickTracking();
            if (obj != null && !obj.isEmpty())
            {
                as = new String[obj.size()];
                obj.toArray(as);
                AdLog.debug("Sending icon click tracking: ");
                // The iconClick parameter is added only when there are icon click tracking URLs to
                // send.
                this$2.this$1.this$0.trackingParams.add(new BasicNameValuePair("iconClick", "1"));
                VpaidLayout.sendTrackingUrls(this$2.this$1.this$0, as);
            }
        }
        catch(Exception exception)
        {
            AdLog.error("Icon clicked failed:" + exception.getMessage());
        }
        // Playback is stopped only when the video has finished or was stopped; a playing video
        // keeps running.
        if (this$2.this$1.this$0.videoView != null && (this$2.this$1.this$0.isFinished || this$2.this$1.this$0.isStopped))
        {
            this$2.this$1.this$0.videoView.stopPlayback();
        }
        l = this$2.this$1.this$0.config.getClickRefreshTime();
        this$2.this$1.this$0.refreshAfter(l);
    }
}
