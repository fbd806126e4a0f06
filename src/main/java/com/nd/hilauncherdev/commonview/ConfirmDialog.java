package com.nd.hilauncherdev.commonview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no question.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String message, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), okListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), cancelListener);
    }
}
