/*
 * Listener for the Download button of the dialog from showDownloadDialog. A click asks the shared
 * Updater to download the update.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.update.Updater;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    private final Context context;

    DownloadClickListener(UpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    /** 下载 */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Passes the context the dialog was built with, plus the manager's download and launch
        // callbacks.
        Updater.getInstance().downloadUpdate(context, manager.downloadListener, manager.updateListener);
    }
}
