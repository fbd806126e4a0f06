/*
 * Reports today's date, read fresh on each click, to the callback when one is set, then dismisses
 * the popup, ignoring whatever the wheels show.
 */
package com.ralrazo.Ctrl;

import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.nd.calendar.almanac2.CalendarUtil;

class NowClickListener
	implements View.OnClickListener
{
	private final DateSelectCallback callback;
	private final DatePopup popup;

  NowClickListener(DateSelectCallback iDateSelectCallback, DatePopup datePopup)
  {
	  this.callback=iDateSelectCallback;
	  this.popup=datePopup;
  }

  public void onClick(View view)
  {
    DateInfo today = CalendarUtil.getToday();
    if (this.callback != null)
      this.callback.onDateSelected(today);
			this.popup.dismiss();
  }
}
