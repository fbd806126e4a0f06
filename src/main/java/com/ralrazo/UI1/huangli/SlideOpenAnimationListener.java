/*
 * Runs when the top pager's opening animation ends. Unless the stored weather_bk_type setting is
 * 2, it makes the day pager frame visible; in every case it then applies the weather background.
 * The start and repeat callbacks do nothing.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;
import android.view.animation.Animation;

import com.nd.calendar.core.ConfigHelper;

class SlideOpenAnimationListener implements Animation.AnimationListener {
    final SlideOpenRunnable runnable;

	SlideOpenAnimationListener(SlideOpenRunnable slideopenrunnable)
	{
        runnable = slideopenrunnable;
	}

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    public void onAnimationEnd(Animation animation)
    {
		// The setting defaults to 1 when absent, which leaves the frame shown.
		int i = ConfigHelper.getInstance(runnable.activity.getApplicationContext()).getInt("weather_bk_type", 1);
		if(i != 2)
			runnable.activity.findViewById(R.id.hl_day_pager_frame).setVisibility(View.VISIBLE);
		runnable.activity.applyWeatherBackground();
	}

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    public void onAnimationRepeat(Animation animation)
    {
	}

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    public void onAnimationStart(Animation animation)
    {
	}
}
