/*
 * Callback that receives a selected time as hour and minute; AlarmSetPositionListener implements
 * it.
 */
package com.ralrazo.UI1.Alarm;

public abstract interface PositionListener {
	public abstract void onPositionChanged(int hour, int minute);
}
