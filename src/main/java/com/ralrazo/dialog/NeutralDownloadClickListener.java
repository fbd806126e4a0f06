/*
 * Listener for the neutral Download button of the three-button dialog from showUpgradeDialog. A
 * click starts a download through the shared Updater.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.update.Updater;

class NeutralDownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    private final Context context;

    NeutralDownloadClickListener(UpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Passes the dialog's context and the manager's download and launch callbacks, as the
        // plain download dialog does.
        Updater.getInstance().downloadUpdate(context, manager.downloadListener, manager.updateListener);
    }
}
