/*
 * Closes the editor's delete confirmation dialog from its cancel button, leaving the task and the
 * activity unchanged.
 */
package com.ralrazo.UI1.calendar;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final UICalendarSetTaskAty activity;

    DismissDialogListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
