/*
 * Listener for the Cancel button of the download dialog; the click itself does nothing, and
 * AlertDialog closes the dialog.
 */
package com.ralrazo.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    CancelClickListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
