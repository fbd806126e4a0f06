package com.ralrazo.UI1.Alarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * DialogAlarmActivity's listener for "com.ralrazo.action.STOP_ALARM": once the alarm stops
 * (stopped, faded out or timed out), its dialog closes.
 */
class StopAlarmReceiver extends BroadcastReceiver {
	final Activity activity;

	StopAlarmReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
