/*
 * Button handler that dismisses the dialog, logs the smart-upgrade event and passes the update
 * check to the shared UpdateManager, along with the forceUpdate flag given at construction.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.UpdateManager;

class SmartUpgradeListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final boolean forceUpdate;

    SmartUpgradeListener(Context context, boolean forceUpdate) {
        this.context = context;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CalendarAnalytics.trackEventWithLabel(context, 480102, "智能升级");
        UpdateManager.getInstance(context).checkUpdate(context, forceUpdate);
    }

}
