package com.nd.hilauncherdev.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {

    /** A context can still be used: not null, and not a finishing activity. */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
