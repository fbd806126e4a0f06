package com.ralrazo.UI1.huangli;

import com.ralrazo.Ctrl.ScrollCallback;

/**
 * Forwards scroll events to the week panel and the bottom helper, each only once it is
 * initialized.
 */
class ScrollSyncListener implements ScrollCallback {
    final UICalendarHuLiInfoAty activity;

    ScrollSyncListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
    {
        activity = uicalendarhuliinfoaty;
    }

    @Override
    public void onScrollIdle() {
        if(activity.weekPanel != null && activity.weekPanel.initialized)
		{
            activity.weekPanel.date.onScrollIdle();
		}
        if(activity.bottomHelper != null && activity.bottomHelper.initialized)
		{
            activity.bottomHelper.scrollListener.onScrollIdle();
		}
    }

    @Override
    public void onScrollChanged(int i)
    {
        if(activity.weekPanel != null && activity.weekPanel.initialized)
            activity.weekPanel.date.onScrollChanged(i);
        if(activity.bottomHelper != null && activity.bottomHelper.initialized)
            activity.bottomHelper.scrollListener.onScrollChanged(i);

        // 触发日面板
        int pagerTop = activity.topPager.getBottom();
        if(activity.dayPagerHelper != null)
		{
		    // The day panel is placed from the top pager's bottom edge and from the scroll offset
		    // plus savedIndex.
		    activity.dayPagerHelper.getPanel().updatePosition(pagerTop, (i + activity.savedIndex));
            activity.dayPagerHelper.setVisible(true);
		} else
		{
            activity.dayPagerHelper.setVisible(false);
		}
        activity.dayPagerHelper.setTopOffset(pagerTop);
        // The slot is the scroll offset shifted by savedIndex, which ViewHeightPreDrawListener
        // sets to the scroll view's height.
        activity.dayPagerHelper.setSlot(i + activity.savedIndex);
    }
}
