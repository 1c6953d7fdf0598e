package com.calnevel.assxqx4;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Posted by VpaidLayout$6 with the downloaded icon image. It adds the icon, hidden, with the
 * VpaidLayout$6$1$1 click handler, then starts VpaidLayout$9, which shows it at iconStartSeconds.
 */
final class VpaidLayout$6$1
    implements Runnable
{

    final VpaidLayout$6 this$1;
    final Bitmap bitmap;

    VpaidLayout$6$1(VpaidLayout$6 owner, Bitmap bitmap)
    {
        this$1 = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        VpaidLayout layout = this$1.this$0;
        ImageView icon = new ImageView(layout.context);
        icon.setImageBitmap(bitmap);
        icon.setVisibility(View.INVISIBLE);
        icon.setOnClickListener(new VpaidLayout$6$1$1(this));
        // extra1 and extra2 are the VAST xPosition and yPosition.
        int gravity = ("right".equals(this$1.extra1) ? Gravity.RIGHT : Gravity.LEFT)
            | ("bottom".equals(this$1.extra2) ? Gravity.BOTTOM : Gravity.TOP);
        // Index 1: above the video, below the close button.
        layout.addView(icon, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        layout.iconView = icon;
        layout.iconLoading = false;
        layout.handler.post(new VpaidLayout$9(layout));
    }
}
