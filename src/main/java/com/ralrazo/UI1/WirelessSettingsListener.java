/*
 * Dialog button handler that opens the wireless settings screen. If that fails it falls back to
 * the general settings screen, and if that also fails it shows a long toast. The dialog is
 * cancelled in each of these cases.
 */
package com.ralrazo.UI1;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * 无线设置按钮点击事件监听器
 */
class WirelessSettingsListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    WirelessSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action passed here is replaced by VIEW before launch, and the explicit component
        // selects the settings activity.
        Intent intent = new Intent("/");
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        
        try {
            // Started for result with request code 2, so the activity's onActivityResult sees that
            // code. The fallback uses plain startActivity and returns no result.
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent fallbackIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                activity.startActivity(fallbackIntent);
            } catch (Exception ex) {
                e.printStackTrace();
                Toast.makeText(activity, "无法打开网络设置，请在系统的设置中进行设置。", Toast.LENGTH_LONG).show();
            }
        }
        dialog.cancel();
    }
}
