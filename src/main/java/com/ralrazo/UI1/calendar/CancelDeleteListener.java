/*
 * Closes the task list's delete confirmation dialog without deleting anything; the stored list
 * activity is never used.
 */
package com.ralrazo.UI1.calendar;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{
    final UICalendarTaskListAty taskList;

    CancelDeleteListener(UICalendarTaskListAty taskList)
    {
        this.taskList = taskList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
