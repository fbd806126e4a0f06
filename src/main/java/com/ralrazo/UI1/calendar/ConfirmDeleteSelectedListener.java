/*
 * Confirms a bulk delete: toggleEditMode, called while the list is in selection mode, deletes the
 * selected items and leaves selection mode.
 */
package com.ralrazo.UI1.calendar;

import android.content.DialogInterface;

class ConfirmDeleteSelectedListener implements DialogInterface.OnClickListener
{
    final UICalendarTaskListAty taskList;

    ConfirmDeleteSelectedListener(UICalendarTaskListAty taskList)
    {
        this.taskList = taskList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        taskList.toggleEditMode();
        dialog.dismiss();
    }
}
