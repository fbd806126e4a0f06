/*
 * Handles the picker's apply button: after closing the popup it calls resetToday before reading
 * the date back, then shows that date.
 */
package com.ralrazo.UI1.calendar;

import android.view.View;

class PopupApplyListener implements View.OnClickListener
{
    final UICalendarSetTaskAty activity;

    PopupApplyListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.datePopup.dismiss();
        activity.datePopup.resetToday();
        activity.date = activity.datePopup.getDate();
        activity.updateDateDisplay(activity.date);
    }
}
