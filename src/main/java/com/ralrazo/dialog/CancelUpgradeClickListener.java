/*
 * Listener for the Cancel button of the three-button upgrade dialog; the click does nothing, and
 * AlertDialog closes the dialog.
 */
package com.ralrazo.dialog;

import android.content.DialogInterface;

class CancelUpgradeClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    CancelUpgradeClickListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
