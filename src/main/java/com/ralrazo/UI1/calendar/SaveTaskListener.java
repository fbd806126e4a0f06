/*
 * Forwards the save button tap to saveTask, which validates, stores and closes the editor.
 */
package com.ralrazo.UI1.calendar;

import android.view.View;

class SaveTaskListener implements View.OnClickListener
{
    final UICalendarSetTaskAty activity;

    SaveTaskListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.saveTask();
    }
}
