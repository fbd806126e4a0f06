/*
 * Reacts to a theme-change broadcast only when the Panda skin is set to follow the theme. A
 * non-empty "themeid" extra is handed to a ThemeChangeThread, which runs off the receiver's
 * thread.
 */
package com.ralrazo.Widget.PandaHome.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.Widget.WidgetUtils;

public class PandaHomeThemeChangeReceiver
extends BroadcastReceiver {
    static final String TAG;

    static {
        TAG = PandaHomeThemeChangeReceiver.class.getSimpleName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WidgetUtils.isPandaSkinWithTheme(context)) {
            String themeid = intent.getStringExtra("themeid");
            Log.d(TAG, "change themeid = " + themeid);
            if (!TextUtils.isEmpty((CharSequence)themeid)) {
                // The receiver, theme id and context go to the thread, and onReceive returns
                // without waiting for it.
                new ThemeChangeThread(this, themeid, context).start();
            }
        }
    }
}
