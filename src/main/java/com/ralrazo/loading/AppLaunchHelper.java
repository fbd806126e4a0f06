package com.ralrazo.loading;

import android.content.Context;

import com.nd.calendar.almanac2.CalendarUtils;

/**
 * Opens the system screen where the user lets the app run in the background again (its start-up
 * receiver was switched off): the app's details page.
 */
public class AppLaunchHelper {

	private final String packageName;

	public AppLaunchHelper(Context context) {
		packageName = context.getPackageName();
	}

	public void launch(Context context) {
		CalendarUtils.showAppDetails(context, packageName);
	}
}
