/*
 * Converts dips to pixels by the display density, rounded to nearest: 10 dip at density 1.5 gives
 * 15.5, truncated to 15.
 */
package com.nd.hilauncherdev.lib.theme.util;

import android.content.Context;

public class ScreenUtil {

    public static int dipToPixel(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
