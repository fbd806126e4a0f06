/*
 * Switches DateTimePickerPopup between a timed and an all-day date, with each branch ending in
 * onDateChanged. Checking hides the hour and minute wheels. Unchecking shows them, restores the
 * stored time with seconds at 0 and moves the wheels to it. savedTime is first created by
 * refreshViews, so setDate must run before the box is toggled.
 */
package com.ralrazo.Ctrl;

import android.widget.CompoundButton;
import android.view.View;

class AllDayListener
	implements CompoundButton.OnCheckedChangeListener
{
	final DateTimePickerPopup popup;

	AllDayListener(DateTimePickerPopup dateTimePickerPopup)
	{
		this.popup=dateTimePickerPopup;
	}

	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
	{

		if (isChecked)
		{
				// Remember the chosen time, then mark the date as all-day
				this.popup.savedTime.setHours(this.popup.date.getHour());
				this.popup.savedTime.setMinutes(this.popup.date.getMinute());
				this.popup.hourWheel.setVisibility(View.GONE);
				this.popup.minuteWheel.setVisibility(View.GONE);
				// 23:59:59 is the marker that refreshViews tests, so the box is checked again when
				// this date comes back in.
				this.popup.date.setHour(23);
				this.popup.date.setMinute(59);
				this.popup.date.setSecond(59);
    	this.popup.onDateChanged();
			return;
		}
		this.popup.hourWheel.setVisibility(View.VISIBLE);
		this.popup.minuteWheel.setVisibility(View.VISIBLE);
		this.popup.date.setSecond(0);
		this.popup.date.setHour(this.popup.savedTime.getHours());
		this.popup.date.setMinute(this.popup.savedTime.getMinutes());
		this.popup.hourWheel.setCurrentItem(this.popup.date.hour);
		this.popup.minuteWheel.setCurrentItem(this.popup.date.minute);
		this.popup.onDateChanged();
	}
}
