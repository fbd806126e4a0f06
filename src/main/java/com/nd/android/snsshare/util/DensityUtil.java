package com.nd.android.snsshare.util;

import android.content.Context;

/**
 * Screen density conversions and Weibo's way of counting a text's length.
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Weibo counts a Chinese (non-ASCII) character as 1 and an ASCII one as half, rounded up: "天气"
     * is 2, "abc" is 2, "天气ab" is 3.
     */
    public static int calcWeiboLength(String text) {
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }
}
