/*
 * Handles a click by logging analytics event 160001 and moving the selection to today through the
 * activity's scrolling selection. Unlike PickDateClickListener, it dismisses no sheet.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac2.CalendarUtil;

class TodayClickListener implements View.OnClickListener {
    final UICalendarHuLiInfoAty activity;

	TodayClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
		activity = uicalendarhuliinfoaty;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view)
	{
		CalendarAnalytics.trackEvent(activity.appContext, 160001);
		DateInfo dateinfo = CalendarUtil.getToday();
		activity.selectDateByScroll(dateinfo);
	}
}
