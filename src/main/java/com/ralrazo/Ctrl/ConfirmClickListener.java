/*
 * Confirms a DatePopup: reads its current date, hands it to the callback when one was given, and
 * dismisses the popup in either case.
 */
package com.ralrazo.Ctrl;

import android.view.View;

import com.ralrazo.CommData.DateInfo;

class ConfirmClickListener
	implements View.OnClickListener
{
	private final DatePopup popup;
	private final DateSelectCallback callback;

	ConfirmClickListener(DatePopup datePopup, DateSelectCallback iDateSelectCallback)
	{
		this.popup=datePopup;
		this.callback=iDateSelectCallback;
	}

	public void onClick(View view)
	{
		DateInfo date = this.popup.getDate();
		if (this.callback != null)
			this.callback.onDateSelected(date);
		this.popup.dismiss();
	}
}
