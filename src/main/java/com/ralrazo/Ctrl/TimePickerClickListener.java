/*
 * Shared click handler for the OK and Cancel buttons of TimePickerPopup. It copies both wheel
 * positions into the popup, then passes the clicked view to confirmListener if one is set.
 */
package com.ralrazo.Ctrl;

import android.view.View;

class TimePickerClickListener implements View.OnClickListener {
	final TimePickerPopup owner;

	TimePickerClickListener(TimePickerPopup o) {
		owner = o;
	}

	@Override
	public void onClick(View v) {
		owner.selectedHour = owner.hourWheel.getCurrentItem();
		owner.selectedMinute = owner.minuteWheel.getCurrentItem();

		if (owner.confirmListener != null)
			owner.confirmListener.onClick(v);
	}
}
