/*
 * Copies the scroll view's height into the activity's savedIndex just before the next draw, then
 * unregisters itself so it runs only once.
 */
package com.ralrazo.UI1.huangli;

import android.view.ViewTreeObserver;

class ViewHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final UICalendarHuLiInfoAty activity;

	ViewHeightPreDrawListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see android.view.ViewTreeObserver.OnPreDrawListener#onPreDraw()
     */
    public boolean onPreDraw()
    {
		activity.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		// A zero height keeps the previous savedIndex. Returning true lets the draw go ahead.
		if(activity.scrollView.getHeight() > 0)
        {
            activity.savedIndex = activity.scrollView.getHeight();
        }
        return true;
    }
}
