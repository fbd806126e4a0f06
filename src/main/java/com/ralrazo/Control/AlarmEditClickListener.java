/*
 * Opens UIAlarmSetAty to edit an existing alarm: a click puts the alarm and isnew=false into the
 * intent extras and starts the activity from the adapter's context.
 */
package com.ralrazo.Control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.UI1.Alarm.UIAlarmSetAty;

class AlarmEditClickListener implements View.OnClickListener{
	final AlarmAdapter owner;
	
	private final AlarmInfo alarm;
	
	AlarmEditClickListener(AlarmAdapter owner, AlarmInfo alarm){
		this.owner = owner;
		this.alarm = alarm;
	}
	
	@Override
	public void onClick(View pArg0) {
		final Intent intent = new Intent(owner.context, UIAlarmSetAty.class);
		final Bundle bundle = new Bundle();
		bundle.putBoolean("isnew", false);
		bundle.putSerializable("item", alarm);
		intent.putExtras(bundle);
		// Lets startActivity work even when owner.context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
