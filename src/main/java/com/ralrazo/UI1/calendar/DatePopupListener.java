/*
 * Opens the date and time picker from the editor's date button, hiding the soft keyboard first.
 */
package com.ralrazo.UI1.calendar;

import android.view.View;

class DatePopupListener implements View.OnClickListener
{
    final UICalendarSetTaskAty activity;

    DatePopupListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.hideKeyboard();
        activity.showDatePopup(v);
    }
}
