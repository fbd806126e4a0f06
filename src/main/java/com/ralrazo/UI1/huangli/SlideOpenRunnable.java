/*
 * Grows the top pager's height from 0 to its layout height over 300 ms and passes the animation's
 * end to SlideOpenAnimationListener. It also attaches the activity's scroll listener to the scroll
 * view.
 */
package com.ralrazo.UI1.huangli;

import android.view.animation.Animation;

import com.ralrazo.Ctrl.HeightAnimation;

class SlideOpenRunnable implements Runnable {
    final UICalendarHuLiInfoAty activity;

	SlideOpenRunnable(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
		int i = activity.topPager.getLayoutParams().height;
		Animation animation = new HeightAnimation(activity.topPager, 0, i);
		animation.setDuration(300L);
		animation.setAnimationListener(new SlideOpenAnimationListener(this));
		activity.topPager.startAnimation(animation);
        // The scroll callback is attached at once, while the animation is still running.
        activity.scrollView.setScrollCallback(activity.scrollListener);
    }
}
