/*
 * Converts dp to pixels and picks the tablet or mobile banner height from the screen's width in
 * dp.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.content.Context;

final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * The tablet banner is used when its width fits on the screen.
     */
    static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= AdViewBase.BANNER_WIDTH_TABLET;
    }

    static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; for example, 50 dp at density 1.5 gives 75 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static int getBannerHeight(Activity activity) {
        return dpToPx(activity, isTablet(activity) ? AdViewBase.BANNER_HEIGHT_TABLET : AdViewBase.BANNER_HEIGHT_MOBILE);
    }
}
