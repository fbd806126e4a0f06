/*
 * Handles the picker's confirm button: closes the popup, takes its chosen date as the editor's
 * date, and refreshes the date and lunar labels.
 */
package com.ralrazo.UI1.calendar;

import android.view.View;

class PopupConfirmListener implements View.OnClickListener
{
    final UICalendarSetTaskAty activity;

    PopupConfirmListener(UICalendarSetTaskAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.datePopup.dismiss();
        activity.date = activity.datePopup.getDate();
        activity.updateDateDisplay(activity.date);
    }
}
