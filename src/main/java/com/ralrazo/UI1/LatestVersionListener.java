/*
 * Button handler for the already-up-to-date dialog: it dismisses the dialog and records the cancel
 * event 480102 with its own label.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.analytics.CalendarAnalytics;

class LatestVersionListener implements DialogInterface.OnClickListener {

	private final Context context;

	LatestVersionListener(Context c) {
		context = c;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		CalendarAnalytics.trackEventWithLabel(context, 480102, "取消－当前已是最新版本");
	}

}
