/*
 * Builds an AlertDialog with the given message, an OK button running okListener and a Cancel
 * button running cancelListener, with labels from the theme strings.
 */
package com.nd.hilauncherdev.commonview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.hitheme.R;

/**
 * A yes/no question.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String message, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ndtheme_alert_dialog_ok), okListener);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.ndtheme_common_button_cancel), cancelListener);
    }
}
