/*
 * Deletes the task being edited once the user confirms, then closes the editor.
 */
package com.ralrazo.UI1.calendar;

import android.app.Activity;
import android.content.DialogInterface;

import com.ralrazo.dialog.TaskManager;

class ConfirmDeleteTaskListener implements DialogInterface.OnClickListener
{
    final UICalendarSetTaskAty activity;

    ConfirmDeleteTaskListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        TaskManager.getInstance().deleteItem(activity, activity.task);
        dialog.dismiss();
        // This result differs from the RESULT_OK that saveTask sets, so the two outcomes can be
        // told apart.
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }
}
