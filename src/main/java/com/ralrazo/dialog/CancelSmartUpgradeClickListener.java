/*
 * Listener for the Cancel button of the smart upgrade dialog; the click itself does nothing, and
 * AlertDialog closes the dialog.
 */
package com.ralrazo.dialog;

import android.content.DialogInterface;

class CancelSmartUpgradeClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    CancelSmartUpgradeClickListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
