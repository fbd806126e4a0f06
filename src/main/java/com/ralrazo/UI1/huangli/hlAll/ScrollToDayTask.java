/*
 * Delayed task that gives scroll callbacks to the day view in the pager's current slot.
 */
package com.ralrazo.UI1.huangli.hlAll;

class ScrollToDayTask implements Runnable
{
	final UICalendarHuLiAllAty activity;
	
	ScrollToDayTask(UICalendarHuLiAllAty aty)
	{
		this.activity = aty;
	}
	
	@Override
	public void run()
	{
		activity.pageAdapter.selectPage(activity.viewPager.getRealPosition());
	}
	
}
