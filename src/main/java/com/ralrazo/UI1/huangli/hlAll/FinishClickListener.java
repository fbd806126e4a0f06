/*
 * Back-button handler that passes the date of the page now shown to the info screen, flags that
 * screen to reload, and then closes the activity.
 */
package com.ralrazo.UI1.huangli.hlAll;

import android.view.View;

import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;

class FinishClickListener implements View.OnClickListener
{
	final UICalendarHuLiAllAty activity;

	FinishClickListener(UICalendarHuLiAllAty atv)
	{
		this.activity = atv;
	}

	@Override
	public void onClick(View v)
	{
		UICalendarHuLiInfoAty
				.setPendingDate(activity.pageAdapter.getDate(activity.viewPager
						.getRealPosition()));
		UICalendarHuLiInfoAty.setReloadPending(true);
		activity.finish();
	}
}
