/*
 * Converts dip to pixels and reads the screen size in pixels from display metrics.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;

public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        // Rounds to nearest: 7 dip at density 1.5 is 10.5, plus 0.5 gives 11 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
