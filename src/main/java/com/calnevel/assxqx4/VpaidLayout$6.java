package com.calnevel.assxqx4;

import android.graphics.Bitmap;

/**
 * Callback for the icon image download. It keeps the click URL, parser and icon URL captured when
 * the icon was set up.
 */
final class VpaidLayout$6
    implements HttpTaskCallback
{

    final VpaidLayout this$0;
    final String clickUrl;
    final XmlParser.IconParser iconParser;
    final String extra1;
    final String extra2;
    final String url;

    VpaidLayout$6(VpaidLayout layout, String clickUrl, XmlParser.IconParser iconParser, String extra1, String extra2, String url)
    {
        this$0 = layout;
        this.clickUrl = clickUrl;
        this.iconParser = iconParser;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.url = url;
    }

    @Override
    public final void onTaskComplete(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        try
        {
            if (bitmap != null)
            {
                // A non-null bitmap is posted to the handler, and the posted task builds the icon.
                this$0.handler.post(new VpaidLayout$6$1(this, bitmap));
            } else
            {
                // With no bitmap nothing is posted, so the loading flag is cleared here.
                this$0.iconLoading = false;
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
        this$0.iconLoading = true;
        (new DownloadTask(url, this)).execute(new Void[0]);
    }
}
