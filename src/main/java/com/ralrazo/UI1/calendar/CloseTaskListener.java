/*
 * Finishes the task editor when its close button is tapped, without saving the form or setting a
 * result.
 */
package com.ralrazo.UI1.calendar;

import android.view.View;

class CloseTaskListener implements View.OnClickListener
{
    final UICalendarSetTaskAty activity;

    CloseTaskListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
