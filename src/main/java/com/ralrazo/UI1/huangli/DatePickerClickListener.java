/*
 * Handles a click by logging analytics event 160003 and then opening the activity's date picker,
 * passing it the clicked view.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class DatePickerClickListener implements View.OnClickListener {
    final UICalendarHuLiInfoAty activity;

	DatePickerClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View view)
    {
		CalendarAnalytics.trackEvent(activity.appContext, 160003);
		activity.showDatePicker(view);
	}
}
