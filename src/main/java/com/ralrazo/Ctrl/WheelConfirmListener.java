package com.ralrazo.Ctrl;

import android.view.View;

/**
 * Copies each wheel's getCurrentItem() into the popup's start and end fields before forwarding the click, so
 * the listener reads them
 */
class WheelConfirmListener implements View.OnClickListener
{
	final TimeRangePickerPopup popup;

	WheelConfirmListener(TimeRangePickerPopup timeRangePickerPopup)
	{
		this.popup=timeRangePickerPopup;
	}

	public void onClick(View view)
	{
		this.popup.startHour = this.popup.startHourWheel.getCurrentItem();
		this.popup.startMinute = this.popup.startMinuteWheel.getCurrentItem();
		this.popup.endHour = this.popup.endHourWheel.getCurrentItem();
		this.popup.endMinute = this.popup.endMinuteWheel.getCurrentItem();
		if (this.popup.confirmListener != null)
		{
			this.popup.confirmListener.onClick(view);
		}
	}
}
