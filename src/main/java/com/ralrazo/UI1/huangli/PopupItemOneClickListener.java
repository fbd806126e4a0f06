/*
 * Handles a tap on a popup item: logs analytics event 170302, calls openSetTask, then dismisses
 * the popup and clears the activity's reference to it.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class PopupItemOneClickListener implements View.OnClickListener {
    final UICalendarHuLiInfoAty activity;

	PopupItemOneClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View view)
    {
		CalendarAnalytics.trackEvent(activity.appContext, 170302);
		activity.openSetTask();
		// popupMenu must be non-null here, because it is dereferenced without a check.
		activity.popupMenu.dismiss();
		activity.popupMenu = null;
	}
}
