/*
 * Listener for the positive button of the three-button dialog from showUpgradeDialog. A click
 * calls launchUpdate on the shared Updater with the manager's launch callback and the dialog's
 * context.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.update.Updater;

class UpgradeClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    private final Context context;

    UpgradeClickListener(UpdateManager manager, Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Updater.getInstance().launchUpdate(context, manager.updateListener);
    }
}
