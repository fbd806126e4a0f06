/*
 * Listener for the positive button of the dialog from showSmartUpgradeDialog. A click calls
 * launchUpdate on the shared Updater.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.update.Updater;

class SmartUpgradeClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    private final Context context;

    SmartUpgradeClickListener(UpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    // 智能升级
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Passes the manager's launch callback and the context the dialog was shown with.
        Updater.getInstance().launchUpdate(context, manager.updateListener);
    }
}
