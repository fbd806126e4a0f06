/*
 * Main-thread handler for UIAlarmSetAty that shows a long toast on message code 2 and ignores any
 * other code.
 */
package com.ralrazo.UI1.Alarm;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AlarmSetHandler extends Handler {

  final UIAlarmSetAty activity;

  AlarmSetHandler(UIAlarmSetAty aty) {
	  super();
	  activity = aty;
  }

  public void handleMessage(Message message) {
	  switch (message.what) {
	  case 2:
		  Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
		  break;
	  default:
		  break;
	  }
  }

}
