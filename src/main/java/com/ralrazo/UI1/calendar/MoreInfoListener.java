package com.ralrazo.UI1.calendar;

import android.view.View;

import com.ralrazo.UI1.CalendarHelper;

/**
 * Tapping the underlined line below the form calls CalendarHelper.openTodo.
 */
class MoreInfoListener implements View.OnClickListener
{
    final UICalendarSetTaskAty activity;

    MoreInfoListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarHelper.openTodo(activity);
    }
}
