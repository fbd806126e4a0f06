/*
 * Page-change listener that gives scroll callbacks only to the day view now shown. It also writes
 * that view's date into the title as a zero-padded year.month.day.
 */
package com.ralrazo.UI1.huangli.hlAll;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Ctrl.CityRefreshListener;

class PagerListener implements CityRefreshListener
{
	final UICalendarHuLiAllAty activity;
	PagerListener(UICalendarHuLiAllAty activity)
	{
		this.activity = activity;
	}
	@Override
	public void onScrollStart()
	{
	}
	@Override
	public void onPageChanged(int pageIndex)
	{
		activity.pageAdapter.selectPage(activity.viewPager
				.getRealPosition());
		DateInfo dateInfo = activity.pageAdapter.getDate(activity.viewPager
				.getRealPosition());
		activity.titleView.setText(dateInfo.getDateTime("%04d.%02d.%02d"));
	}
	
}
