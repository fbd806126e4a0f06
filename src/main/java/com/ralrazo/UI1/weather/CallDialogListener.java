/*
 * Handles a tap in the call dialog: the tapped index picks a number from the activity's phone
 * list, and a call intent for that number is started.
 */
package com.ralrazo.UI1.weather;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 拨打电话
 */
class CallDialogListener implements DialogInterface.OnClickListener {
	final UIWeatherHomeAty activity;

	CallDialogListener(UIWeatherHomeAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// A call is placed only when the list holds more than one number; otherwise nothing is
			// dialled and the dialog just closes.
			if (activity.phoneNumbers.size() > 1) {
				String phoneNumber = activity.phoneNumbers.get(which);

				// An empty entry is not a number. The early return skips the dismiss below, so the
				// dialog stays open.
				if (phoneNumber.equals("")) {
					Toast.makeText(activity, R.string.not_a_tel_number, Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phoneNumber));
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			Toast.makeText(activity, "无法拨打电话", Toast.LENGTH_LONG).show();
		}
		dialog.dismiss();
	}
}
