/*
 * Background job that fetches one day's almanac into a new YjcInfo and adds the week label. It
 * then stores the result on the owning view and posts message 10, so the view's handler binds it.
 */
package com.ralrazo.UI1.huangli.hlAll;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;
import com.nd.calendar.almanac.AlmanacProvider;

class LoadDataTask implements Runnable
{
	final HuangLiDayView owner;
	private DateInfo date;
	private YjcInfo yjcInfo;

	public LoadDataTask(HuangLiDayView view, DateInfo date)
	{
		this.owner = view;
		this.date = date;
		yjcInfo = new YjcInfo();
	}

	@Override
	public void run()
	{
		try
		{
			owner.explainHelper.getCalendarApi().getDayAlmanac(date, yjcInfo);
			// A stored Week value of true turns off Monday-first weeks; if the value is missing,
			// Monday comes first.
			owner.mondayFirst = !owner.settings.getBoolean("Week", false);
			yjcInfo.setWeekOfYear(AlmanacProvider.formatWeekLabel(
					owner.mondayFirst, date, owner.context));
			owner.yjcInfo = yjcInfo;
			owner.handler.sendEmptyMessage(10);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
