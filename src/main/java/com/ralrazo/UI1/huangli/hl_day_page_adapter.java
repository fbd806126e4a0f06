/*
 * Supplies day pages for a very long virtual pager by reusing three HuangLiInfoView objects, one
 * for each slot of position mod 3. Each page is dated by its distance from the pager's current
 * item, counted from the activity's selected date. Selecting a page writes that date back to the
 * activity and moves the month and week pagers along with it.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.DateInfo;

public class hl_day_page_adapter extends lazy_page_adapter_day {
	HuangLiInfoView pages[] = new HuangLiInfoView[3];
	UICalendarHuLiInfoAty activity2;

	HuangliPageController state;

	public hl_day_page_adapter(UICalendarHuLiInfoAty activity, HuangliPageController state) {
		super(activity);
		activity2 = activity;
		this.state = state;
	}

	@Override
	public View createPage(View container, int position, int index) {
		// Slot 0 at position 0 yields no page.
		if ((position == 0) && (index == 0)) {
			return null;
		}

		HuangLiInfoView page = pageAt(position);
		DateInfo today = new DateInfo(activity2.selectedDate);
		// For example, index 1000002 with current item 1000000 passes an offset of 2 to shiftDate,
		// starting from a copy of the selected date.
		DateInfo date = TodayTracker.shiftDate(index
				- state.pager.getCurrentItem(), today, 5);
		page.date = date;
		page.loadHuangLiData(date);
		page.loadWeather();

		return page.getView();
	}

	public HuangLiInfoView pageAt(int i) {
		HuangLiInfoView view = null;
		// A negative i leaves a negative remainder and returns null.
		i = i % 3;
		if ((i < 0) || (i >= pages.length)) {
			view = null;
		} else {
			view = pages[i];
			if (view == null) {
				pages[i] = new HuangLiInfoView(activity2, state);
				view = pages[i];
			}
		}
		return view;
	}

	public void refresh2() {
		refresh();
	}

	public void onPageSelected(int page, int previous) {
		page = page % 3;
		DateInfo _this_date;
		{
			HuangLiInfoView res = pageAt(page);
			_this_date = res.date;
		}
		activity2.updateDate(_this_date);
		activity2.topPagerHelper.adapter.gotoAdjacentPage(previous);
		activity2.bottomHelper.weekAdapter.gotoAdjacentPage(previous);

	}

	public void recycle() {
		// Reloads adjacent data on each page created so far; slots never used stay null.
		for (int i = 0; i < pages.length; i++)
			if (pages[i] != null)
				pages[i].loadAdjacentData();
	}

}
