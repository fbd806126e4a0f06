/*
 * Splits the scroll view's height once, on the first pre-draw, between the top area with the
 * refresh view and the bottom bar.
 */
package com.ralrazo.UI1.detail.tip;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final DetailTipAty activity;

	PreDrawListener(DetailTipAty activity) {
		this.activity = activity;
	}

	public boolean onPreDraw() {
		// Removing the listener first keeps the sizing from repeating on later draws.
		activity.scrollView.getViewTreeObserver()
				.removeOnPreDrawListener(this);

		int height = activity.scrollView.getHeight();
		ViewGroup.LayoutParams lp = activity.topArea.getLayoutParams();
		// Example: a 1000px scroll view gives 715px to the top area and refresh view and 285px to
		// the bottom bar.
		lp.height = (int) (height * 0.715);
		activity.topArea.setLayoutParams(lp);
		activity.refreshView.setViewHeight((int) (height * 0.715));

		activity.bottomView.setViewHeight((int) (height * 0.285));
		return true;
	}

}
