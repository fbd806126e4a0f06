/*
 * Handles a click by jumping to today. It selects today's date through the activity's scrolling
 * selection and then dismisses the date sheet, with no year check and no analytics event.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.nd.calendar.almanac2.CalendarUtil;

class PickDateClickListener implements View.OnClickListener {
    final UICalendarHuLiInfoAty activity;

	PickDateClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
		activity = uicalendarhuliinfoaty;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view)
	{
		DateInfo dateinfo = CalendarUtil.getToday();
		activity.selectDateByScroll(dateinfo);
		activity.dateSheet.dismiss();
	}
}
