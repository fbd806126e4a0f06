/*
 * Listener for the OK button of the message from showMessage; the click does nothing, and
 * AlertDialog closes the dialog.
 */
package com.ralrazo.dialog;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    ConfirmClickListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
