/*
 * Waits for the city pager's first layout with a real height. It then stores that height as the
 * activity's scroll range, marks the listener as added, and sets the parent screen's dark
 * background progress to 0.
 */
package com.ralrazo.UI1.weather;

import android.view.ViewTreeObserver;

import com.ralrazo.UI1.UIMainActivity;

/**
 * 预加载天气详情界面回调
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final UIWeatherHomeAty activity;

	PreDrawListener(UIWeatherHomeAty activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int h = activity.cityPager.getHeight();
		int w = activity.cityPager.getWidth();
		// The height is 0 until layout, and removing the listener here makes this work run once.
		// Returning false cancels each pre-draw pass, including the passes before the pager is
		// measured.
		if (h > 0) {
			activity.listenerAdded = true;
			activity.cityPager.getViewTreeObserver().removeOnPreDrawListener(this);
			activity.scrollRange = h;
			UIMainActivity mainActivity = ((UIMainActivity) activity.getParent());
			mainActivity.setBkDarkProgress(0);
		}
		return false;
	}
}
