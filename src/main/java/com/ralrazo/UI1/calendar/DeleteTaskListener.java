/*
 * Handles a tap on the editor's delete bar by asking the activity to show its confirmation dialog.
 */
package com.ralrazo.UI1.calendar;

import android.view.View;

class DeleteTaskListener implements View.OnClickListener
{
    final UICalendarSetTaskAty activity;

    DeleteTaskListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.confirmDelete();
    }
}
