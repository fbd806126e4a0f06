package com.nd.hilauncherdev.lib.theme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Builds the theme library's yes/no dialogs; a host may hand its own through ThemeParams. */
public class AlertDialogFactory {

    public Dialog create(Context context, int icon, String title, String message, String okText, String cancelText,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).create();
    }
}
