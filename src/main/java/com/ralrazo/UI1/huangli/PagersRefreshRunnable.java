/*
 * When run, sets up the top pager and then the bottom week pager through their helpers, in that
 * order.
 */
package com.ralrazo.UI1.huangli;

class PagersRefreshRunnable implements Runnable {
    final UICalendarHuLiInfoAty activity;

	PagersRefreshRunnable(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
		activity.topPagerHelper.setupPager();
		activity.bottomHelper.setupWeekPager();
	}
}
