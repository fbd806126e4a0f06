/*
 * Handles a tap on a popup item: logs analytics event 170204, calls openTaskList, then dismisses
 * the popup and clears the activity's reference to it.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class PopupItemTwoClickListener implements View.OnClickListener {
	final UICalendarHuLiInfoAty activity;

	PopupItemTwoClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
		activity = uicalendarhuliinfoaty;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view)
	{
		CalendarAnalytics.trackEvent(activity.appContext, 170204);
		activity.openTaskList();
		activity.popupMenu.dismiss();
		activity.popupMenu = null;
	}
}
