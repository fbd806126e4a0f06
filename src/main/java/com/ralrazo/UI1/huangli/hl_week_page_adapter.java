package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.DateInfo;

/**
 * Week pager adapter. It reuses three MonthPage pages by position mod 3.
 */
public class hl_week_page_adapter extends page_adapter {
	/**
	 * Half of the inherited pageCount, which is 1000000.
	 */
	public final static int halfCount = pageCount/2;
	UICalendarHuLiInfoAty activity4;
	WeekPageController state;
	private MonthPage pages[] = new MonthPage[3];
	boolean jumping = false;
	public hl_week_page_adapter(UICalendarHuLiInfoAty activity, WeekPageController state) {
		super(activity);
		activity4 = activity;
		this.state = state;
	}

/* (non-Javadoc)
 * @see com.ralrazo.UI1.huangli.page_adapter#createPage(android.view.View, int, int)
 */
@Override
public View createPage(View view, int i, int j)
{
	View view1;
	if(i == 0 && j == 0)
	{
		view1 = null;
	} else
	{
		MonthPage weekpageview = getPage(i);
		DateInfo dateinfo = new DateInfo(activity4.selectedDate);
		// Each page is seven times its offset from the current item. For example, two pages ahead
		// gives 14.
		DateInfo dateinfo1 = TodayTracker.shiftDate(7 * (j - state.weekPager.getCurrentItem()), dateinfo, 5);
		weekpageview.date = dateinfo1;
		weekpageview.loadDate(dateinfo1);
		view1 = weekpageview.view;
	}
	return view1;
}

public MonthPage getPage(int i)
{
	int x = i % 3;
	if(x<0 || x>=pages.length)
		return null;
	else
	{
		MonthPage monthpageview;
		if((monthpageview = this.pages[x]) == null)
		{
			this.pages[x] =  new MonthPage(activity4, state);
			monthpageview = this.pages[x];
		}
		return monthpageview;
	}
}

public void refresh3() {
	refresh();
}

public void onPageSelected(int i, int j) {
		{
			// A page change started by gotoAdjacentPage is consumed here without syncing the other
			// pagers.
			if (jumping) {
				jumping = false;
				return;
			}
			MonthPage weekpageview = getPage(i);
			DateInfo dateinfo = weekpageview.date;

			activity4.updateDate(dateinfo);
			activity4.dayPagerHelper.dayAdapter.refresh2();
			// The direction j is passed on, so the month pager moves the same way when the month
			// changes.
			activity4.topPagerHelper.adapter.gotoAdjacentPage(j);
		}
}

void scrollToDate(DateInfo dateinfo) {
	MonthPage weekpage = this.activity4.bottomHelper.getCurrentPage();
	// The pager is refreshed even when the date is on the current page, so the pages beside are
	// dated again from it (its weekday a week before and after); then the date is searched.
	refresh3();
	int i = weekpage.pageData.indexOfDate(dateinfo);
	weekpage.setDate(dateinfo, i);
}

public void recycle() {
	for(int i = 0; i<pages.length; i++)
	{
		MonthPage page = pages[i];
		if(page!=null)
			page.loadRange();
	}
}

void gotoAdjacentPage(int n) {
	DateInfo date = activity4.selectedDate;
	MonthPage weekpage = activity4.bottomHelper.getCurrentPage();
	int i;
	// Whether the date is still in the shown period depends on activity4.weekMode. Only if it is
	// not does the pager step.
	if(!TodayTracker.isSameWeek(weekpage.date, date, activity4.weekMode))
	{
		i = n==0 ? -1 : 1;
		jumping = true;
		this.activity4.bottomHelper.weekPager.shiftPage(i);
		weekpage = activity4.bottomHelper.getCurrentPage();
	}
	// Refreshed first, so the pages beside are dated again from the date (its weekday a week
	// before and after), even when it stays on the current page.
	refresh3();
	weekpage.selectDate(date);
}
}
