/*
 * Handles a click by logging analytics event 170205 against the activity's app context and then
 * toggling the activity's popup, in that order.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class CalcClickListener implements View.OnClickListener {
    final UICalendarHuLiInfoAty activity;

	CalcClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View view)
    {
		CalendarAnalytics.trackEvent(activity.appContext, 170205);
		activity.togglePopup();
	}
}
