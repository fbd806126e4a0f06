/*
 * Copies a picked hour and minute into UIAlarmSetAty's fields, then has it recompute the countdown
 * from them.
 */
package com.ralrazo.UI1.Alarm;

class AlarmSetPositionListener
		implements PositionListener
{
	final UIAlarmSetAty activity;
  
	AlarmSetPositionListener(UIAlarmSetAty aty) {
	  activity = aty;  
	}

  public void onPositionChanged(int hour, int minute) {
    activity.hour = hour;
    activity.minute = minute;
    activity.updateCountdown();
  }

}
