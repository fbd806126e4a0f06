/*
 * When run, sets the activity's touchEnabled flag to true; it never clears the flag.
 */
package com.ralrazo.UI1.huangli;

class EnableFlagRunnable implements Runnable {
    final UICalendarHuLiInfoAty activity;

	EnableFlagRunnable(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

public void run()
{
	activity.touchEnabled = true;
}
}
