/*
 * Sizes the header, refresh view and bottom view once, from the scroll view's height. For example,
 * 1001 px gives 715 and 285, because both casts truncate; the two parts can therefore sum to
 * slightly less than the height.
 */
package com.ralrazo.UI1.detail.index;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DetailLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final DetailIndexAty activity;

	DetailLayoutListener(DetailIndexAty detailIndexAty) {
		activity = detailIndexAty;
	}

	@Override
	public boolean onPreDraw() {
		activity.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		// The header takes 71.5% of the scroll view height, the bottom view the rest
		int height = activity.scrollView.getHeight();
		ViewGroup.LayoutParams layoutParams = activity.headerView.getLayoutParams();
		layoutParams.height = (int) (height * 0.715);
		activity.headerView.setLayoutParams(layoutParams);

		activity.refreshView.setViewHeight((int) (height * 0.715));
		activity.bottomView.setViewHeight((int) (height * 0.285));
		return true;
	}
}
