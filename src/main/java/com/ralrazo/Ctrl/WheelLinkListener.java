/*
 * Keeps the start time of a TimeRangePickerPopup from passing its end time once any of its four
 * wheels stops scrolling. Hour wheels pull the start hour back to the end hour. After that, and
 * for minute wheels, the start minute is clamped only when both hours match. For example, with
 * both hours at 9, an end minute of 15 and a start minute of 30, the start minute moves to 15.
 */
package com.ralrazo.Ctrl;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.OnWheelScrollListener;

class WheelLinkListener implements OnWheelScrollListener
{
	final TimeRangePickerPopup popup;

	WheelLinkListener(TimeRangePickerPopup timeRangePickerPopup)
	{
		this.popup=timeRangePickerPopup;
	}

	public void onScrollingStarted(WheelView wheelView)
	{
	}

	public void onScrollingFinished(WheelView wheelView)
	{
		int i = this.popup.endHourWheel.getCurrentItem();
		switch (wheelView.getId())
		{
		default:
			return;
		case R.id.wheel_minute:
		case R.id.wheelend_minute:
			if (i == this.popup.startHourWheel.getCurrentItem())
			{
				int j = this.popup.endMinuteWheel.getCurrentItem();
				if (this.popup.startMinuteWheel.getCurrentItem() > j)
					this.popup.startMinuteWheel.setCurrentItem(j, true);
			}
			return;
		case R.id.wheel_hour:
		case R.id.wheelend_hour:
		}
		// Keep the start time from passing the end time
		if (this.popup.startHourWheel.getCurrentItem() > i)
			this.popup.startHourWheel.setCurrentItem(i, true);
		if (i == this.popup.startHourWheel.getCurrentItem())
		{
			int j = this.popup.endMinuteWheel.getCurrentItem();
			if (this.popup.startMinuteWheel.getCurrentItem() > j)
				this.popup.startMinuteWheel.setCurrentItem(j, true);
		}
	}
}
