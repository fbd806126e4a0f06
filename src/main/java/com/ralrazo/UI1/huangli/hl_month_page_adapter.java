/*
 * Supplies month pages from three reused MonthPageView objects and keeps them in step with the
 * activity's selected date. createPage dates a slot by its offset from the current item.
 * onPageSelected publishes the new page's date and refreshes the day and week pagers.
 * gotoAdjacentPage moves one page when the date leaves the shown month, and sets jumping so the
 * selection event it causes is ignored.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.DateInfo;

public class hl_month_page_adapter extends lazy_page_adapter {
	UICalendarHuLiInfoAty 	 activity3;
	HuangLiPagerController state;
	public MonthPageView[] pages = new MonthPageView[3];

	boolean jumping = false;
	public hl_month_page_adapter(UICalendarHuLiInfoAty activity, HuangLiPagerController state) {
		super(activity);
		activity3 = activity;
		this.state = state;
	}

/* (non-Javadoc)
 * @see com.ralrazo.UI1.huangli.lazy_page_adapter#createPage(android.view.View, int, int)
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
		MonthPageView monthpageview = getPage(i);
		DateInfo dateinfo = new DateInfo(activity3.selectedDate);
		// The offset j minus the current item is counted from a copy of the selected date, so the
		// shared date is not changed.
		DateInfo dateinfo1 = TodayTracker.shiftDate(j - state.pager.getCurrentItem(), dateinfo, 2);
		bindPage(monthpageview, dateinfo1);
		view1 = monthpageview.rootView;
	}
	return view1;
}

	public void refresh() {
		// Rebinds only the current page, to a copy of the selected date; the other two slots keep
		// their dates.
		bindPage(state.getCurrentPage(), new DateInfo(activity3.selectedDate));
	}

	void scrollToDate(DateInfo dateinfo) {
		MonthPageView monthpage = this.activity3.topPagerHelper.getCurrentPage();
		// If the date is not on the current page, the page is rebound to the selected date and
		// searched again, and that second index is used.
		int i = monthpage.model.indexOfDate(dateinfo, 0);
		if (i == -1) {
			refresh();
			i = monthpage.model.indexOfDate(dateinfo, 0);
		}
		monthpage.setSelectedDate(dateinfo, i);

	}

	void gotoAdjacentPage(int n) {
		DateInfo date = activity3.selectedDate;
		MonthPageView monthpage = activity3.topPagerHelper.getCurrentPage();
		int i;
		if (!TodayTracker.isSameMonth(monthpage.date, date)) {
			// A previous value of 0 moves back one page, and any other value moves forward.
			i = n==0 ? -1 : 1;
			jumping = true;
			activity3.debugLogger.log("goto_next_item 1");
			this.activity3.topPagerHelper.pager.gotoPage(i);
			activity3.debugLogger.log("goto_next_item 2");
			monthpage = activity3.topPagerHelper.getCurrentPage();
		}
		monthpage.bindDate(date);
	}

	public void onPageSelected(int i, int j) {

		DateInfo date;
		{	activity3.debugLogger.log("month "+ "load_data_ex 1");
			// jumping swallows exactly one selection event after gotoAdjacentPage, so that jump
			// does not publish a date or refresh the day and week pagers again.
			if (jumping) {
				jumping = false;
				return;
			}
			activity3.debugLogger.log("month " + "load_data_ex 2");
			// i % 3 matches the slot that createPage used for this position.
			MonthPageView monthpage = getPage(i % 3);
			date = monthpage.date;
		}
		activity3.updateDate(date);
		activity3.dayPagerHelper.dayAdapter.refresh2();
		activity3.bottomHelper.weekAdapter.refresh3();
	}



/**
 * Unless the date is today or keepFirstDay is set, the day is reset to 1, so binding the 17th of
 * another month selects the 1st. This changes the DateInfo passed in. The flag is cleared on every
 * call, so it affects only one bind.
 */
void bindPage(MonthPageView monthpage, DateInfo dateinfo)
{
	//if not today, activate the first day in month
	if(dateinfo.isToday() || keepFirstDay);
	else
		dateinfo.day = 1;
	keepFirstDay = false;
	monthpage.date = dateinfo;
	monthpage.loadDate(dateinfo);
}

public MonthPageView getPage(int i)
{
	int x = i % 3;
	if(x<0 || x>=pages.length)
		return null;
	else
	{
		MonthPageView monthpageview;
		if((monthpageview = this.pages[x]) == null)
		{
			this.pages[x] = new MonthPageView(activity3, state);
			monthpageview = this.pages[x];
		}
		return monthpageview;
	}
}

private boolean keepFirstDay;
public void refreshKeepingDay()
{
	// Set just before refresh, so the single bind it triggers keeps the day.
	keepFirstDay = true;
	refresh();
}

public void recycle() {
	// Reloads holidays on each page created so far.
	for(int i = 0; i<pages.length; i++)
	{
		MonthPageView page = pages[i];
		if(page!=null)
			page.loadHolidays();
	}
}

}
