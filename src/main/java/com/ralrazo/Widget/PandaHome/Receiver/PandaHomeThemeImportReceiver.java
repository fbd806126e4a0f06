/*
 * Handles two theme broadcasts, both keyed by a non-empty "themeid" extra. An import action with a
 * non-empty "skinPath" starts a ThemeImportTask. A delete action starts a ThemeDeleteTask. Each
 * task runs on its own new thread.
 */
package com.ralrazo.Widget.PandaHome.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class PandaHomeThemeImportReceiver
extends BroadcastReceiver {
    private static final String TAG;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            String themeId = intent.getStringExtra("themeid");
            Log.d(TAG, "Import themeid = " + themeId);
            if (!TextUtils.isEmpty(themeId)) {
                // Actions are compared without regard to case, and any other action is ignored.
                if ("nd.pandahome.theme.THEME_91CALENDAR_IMPORT".equalsIgnoreCase(action)) {
                    String skinPath = intent.getStringExtra("skinPath");
                    // An import without a skin path is dropped, whereas a delete needs only the
                    // theme id.
                    if (!TextUtils.isEmpty(skinPath)) {
                        new Thread(new ThemeImportTask(this, themeId, skinPath)).start();
                    }
                } else if ("nd.pandahome.request.theme.delete.downlog".equalsIgnoreCase(action)) {
                    new Thread(new ThemeDeleteTask(this, themeId, context)).start();
                }
            }
        }
    }

    static {
        // The static block runs when the class is initialised, so TAG is set before any onReceive
        // call even though it is written last.
        TAG = PandaHomeThemeImportReceiver.class.getSimpleName();
    }
}
