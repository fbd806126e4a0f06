/*
 * Forwards scroll events from the activity's scroll view to the date panel and the bottom week
 * helper, each only once it exists and is initialized. On every scroll change it also passes the
 * day pager the offsets that page uses for ad exposure and dragging.
 */
package com.ralrazo.UI1.huangli;

import com.ralrazo.Ctrl.ScrollCallback;

class ScrollSyncListener implements ScrollCallback {
    final UICalendarHuLiInfoAty activity;

    ScrollSyncListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
    {
        activity = uicalendarhuliinfoaty;
    }

    @Override
    public void onScrollIdle() {
        if(activity.panelHolder != null && activity.panelHolder.initialized)
		{
            activity.panelHolder.date.onScrollIdle();
		}
        if(activity.bottomHelper != null && activity.bottomHelper.initialized)
		{
            activity.bottomHelper.scrollListener.onScrollIdle();
		}
    }

    @Override
    public void onScrollChanged(int i)
    {
        if(activity.panelHolder != null && activity.panelHolder.initialized)
            activity.panelHolder.date.onScrollChanged(i);
        if(activity.bottomHelper != null && activity.bottomHelper.initialized)
            activity.bottomHelper.scrollListener.onScrollChanged(i);

        // 触发日面板
        int pagerTop = activity.topPager.getBottom();
        // The y offset is the scroll amount plus savedIndex, the scroll view height stored by
        // ViewHeightPreDrawListener. For example, a 1200 px view scrolled by 300 px gives 1500.
        // Dragging is true only while a current day page exists.
        if(activity.dayPagerHelper.getCurrentPage() != null)
		{
		    activity.dayPagerHelper.getCurrentPage().checkAdExposure(pagerTop, (i + activity.savedIndex));
            activity.dayPagerHelper.setDragging(true);
		} else
		{
            activity.dayPagerHelper.setDragging(false);
		}
        // Both offsets are stored even when there is no current page.
        activity.dayPagerHelper.setOffsetX(pagerTop);
        activity.dayPagerHelper.setOffsetY(i + activity.savedIndex);
    }
}
