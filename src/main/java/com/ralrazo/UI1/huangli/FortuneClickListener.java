/*
 * Handles a click by logging analytics event 210105 and then calling the activity's
 * shareScreenshot. The clicked view itself is not used.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class FortuneClickListener implements View.OnClickListener {
    final UICalendarHuLiInfoAty activity;

	FortuneClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View view)
    {
		CalendarAnalytics.trackEvent(activity.appContext, 210105);
		activity.shareScreenshot();
	}
}
