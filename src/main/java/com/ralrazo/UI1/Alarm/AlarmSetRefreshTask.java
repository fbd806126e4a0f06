/*
 * Runnable that makes UIAlarmSetAty show its time picker on whichever thread runs it.
 */
package com.ralrazo.UI1.Alarm;

class AlarmSetRefreshTask
		implements Runnable
{
	final UIAlarmSetAty activity;

	AlarmSetRefreshTask(UIAlarmSetAty activity) {
		this.activity = activity;
	}

	public void run() {
	    this.activity.showTimePicker();
	}
}
