/*
 * Updates TimePickerPopup when a wheel stops scrolling. It picks the field to refresh by the
 * wheel's view id, then passes the current hour and minute to the popup's callback.
 */
package com.ralrazo.Ctrl;

import com.ralrazo.UI.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.OnWheelScrollListener;

class TimePickerWheelListener implements OnWheelScrollListener {
	final TimePickerPopup owner;

	TimePickerWheelListener(TimePickerPopup o) {
		owner = o;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Only the wheel that changed is read again. The callback, when set, always receives both
		// values.
		switch (wheel.getId()) {
		case R.id.wheel_hour:
			owner.selectedHour = owner.hourWheel.getCurrentItem();
			break;
		case R.id.wheel_minute:
			owner.selectedMinute = owner.minuteWheel.getCurrentItem();
			break;
		// A wheel with any other id refreshes nothing, but the callback below still fires with the
		// stored values.
		default:
			break;
		}
		
		if (this.owner.callback != null) {
			this.owner.callback.onPositionChanged(owner.selectedHour, owner.selectedMinute);
		}
	}
}
