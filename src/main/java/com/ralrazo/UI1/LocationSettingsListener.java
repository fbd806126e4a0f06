/*
 * Dialog button handler that opens the system location-source settings screen and then cancels the
 * dialog.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 位置设置按钮点击事件监听器
 */
class LocationSettingsListener implements DialogInterface.OnClickListener {

    private final Context context;

    LocationSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // startActivity throws when no activity handles the intent. Catching the exception means
        // the dialog is still cancelled.
        try {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.cancel();
    }
}
