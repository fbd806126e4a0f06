package com.ralrazo.Ctrl;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.h;

class WheelLinkListener implements h
{
	final TimeRangePickerPopup popup;

	WheelLinkListener(TimeRangePickerPopup timeRangePickerPopup)
	{
		this.popup=timeRangePickerPopup;
	}

	public void a(WheelView wheelView)
	{
	}

	/**
	 * Only the start wheels are ever moved here, and only back toward the end hour and minute
	 */
	public void b(WheelView wheelView)
	{
		int i = this.popup.endHourWheel.d();
		switch (wheelView.getId())
		{
		default:
			return;
		// These ids only compare minutes, and only while both hours match
		case R.id.wheel_minute:
		case R.id.wheelend_minute:
			if (i == this.popup.startHourWheel.d())
			{
				int j = this.popup.endMinuteWheel.d();
				if (this.popup.startMinuteWheel.d() > j)
					this.popup.startMinuteWheel.a(j, true);
			}
			return;
		// These ids fall through to the checks below the switch
		case R.id.wheel_hour:
		case R.id.wheelend_hour:
		}
		// Keep the start time from passing the end time
		if (this.popup.startHourWheel.d() > i)
			this.popup.startHourWheel.a(i, true);
		if (i == this.popup.startHourWheel.d())
		{
			int j = this.popup.endMinuteWheel.d();
			if (this.popup.startMinuteWheel.d() > j)
				this.popup.startMinuteWheel.a(j, true);
		}
	}
}
