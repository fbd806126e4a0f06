/*
 * Confirms the date chosen in the activity's date sheet. A year outside the supported range shows
 * a short toast and leaves the sheet open; any other date is selected and the sheet is dismissed.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;
import android.widget.Toast;

import com.ralrazo.CommData.DateInfo;

class DateQueryClickListener implements View.OnClickListener {
    final UICalendarHuLiInfoAty activity;

	DateQueryClickListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
		activity = uicalendarhuliinfoaty;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view)
	{
		DateInfo dateinfo = activity.dateSheet.getDate();
		// The bounds are inclusive: 1900 and 2049 pass, while 1899 and 2050 are refused. A null
		// date skips the check and is passed on to selectDate.
		if(dateinfo != null && ((dateinfo.getYear() > 2049)||dateinfo.getYear()<1900))
		{
			Toast.makeText(activity, "\u5BF9\u4E0D\u8D77\uFF0C\u4E0D\u652F\u6301\u8BE5\u65E5\u671F\u67E5\u8BE2\uFF01", Toast.LENGTH_SHORT).show();
			return;
		} else
		{
			activity.selectDate(dateinfo);
			activity.dateSheet.dismiss();
			return;
		}
	}
}
