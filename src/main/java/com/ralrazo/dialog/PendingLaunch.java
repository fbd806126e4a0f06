/*
 * Hands one object to the next Activity through static fields. startWithPending stores the intent
 * and data, then starts the intent. takePendingData returns the data only to an Activity whose
 * class name matches the intent's component, then clears both. Only one slot exists, so a second
 * startWithPending before the take replaces the first.
 */
package com.ralrazo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 在启动Activity前，将新Activity中需要的数据传入保存
 * 在新的Activity中调用takePendingData()后，就可以取出数据
 */
public class PendingLaunch {
    private static Intent pendingIntent;
    private static Object pendingData;

    public static Object takePendingData(Activity activity) {
        Object result = null;
        // getComponent must be non-null, so the intent needs an explicit component. A mismatching
        // Activity gets null and leaves the pending data in place.
        if (pendingIntent != null && activity.getClass().getName().equals(pendingIntent.getComponent().getClassName())) {
            result = pendingData;
            clearPending();
        }
        return result;
    }

    private static void clearPending() {
        pendingIntent = null;
        pendingData = null;
    }

    public static void startWithPending(Context context, Intent intent, Object data) {
        // The data is stored before startActivity, so it is already set when the new Activity asks
        // for it.
        setPending(intent, data);
        context.startActivity(intent);
    }

    private static void setPending(Intent intent, Object data) {
        pendingIntent = intent;
        pendingData = data;
    }
}
