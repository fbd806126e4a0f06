package com.ralrazo.Ctrl;

import com.ralrazo.UI.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.h;

class TimePickerWheelListener implements h {
	final TimePickerPopup owner;

	TimePickerWheelListener(TimePickerPopup o) {
		owner = o;
	}

	@Override
	public void a(WheelView wheel) {
	}

	@Override
	public void b(WheelView wheel) {
		// Only the wheel that changed is read again. The callback, when set, always receives both
		// values.
		switch (wheel.getId()) {
		case R.id.wheel_hour:
			owner.selectedHour = owner.hourWheel.d();
			break;
		case R.id.wheel_minute:
			owner.selectedMinute = owner.minuteWheel.d();
			break;
		default:
			break;
		}
		
		if (this.owner.callback != null) {
			this.owner.callback.onPositionChanged(owner.selectedHour, owner.selectedMinute);
		}
	}
}
