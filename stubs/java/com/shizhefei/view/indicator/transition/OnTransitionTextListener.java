package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for shizhefei ViewPagerIndicator's OnTransitionTextListener: getTextView(tabView,
 * position) finds a tab's text, onTransition(tabView, position, selectPercent) colours it between
 * the unselected (0) and selected (1) colours given to setColor.
 */
public abstract class OnTransitionTextListener {
	private int selectColor = Color.BLACK;
	private int unselectColor = Color.GRAY;

	/** setColor: the selected and unselected text colours; returns this. */
	public OnTransitionTextListener setColor(int selectColor, int unselectColor) {
		this.selectColor = selectColor;
		this.unselectColor = unselectColor;
		return this;
	}

	/** getTextView of the tab at position. */
	public abstract TextView getTextView(View tabView, int position);

	/** onTransition: selectPercent 1 is selected, 0 not. */
	public void onTransition(View tabView, int position, float selectPercent) {
		TextView text = getTextView(tabView, position);
		if (text == null) {
			return;
		}
		float p = Math.max(0f, Math.min(1f, selectPercent));
		text.setTextColor(Color.argb(
				mix(Color.alpha(unselectColor), Color.alpha(selectColor), p),
				mix(Color.red(unselectColor), Color.red(selectColor), p),
				mix(Color.green(unselectColor), Color.green(selectColor), p),
				mix(Color.blue(unselectColor), Color.blue(selectColor), p)));
	}

	private static int mix(int from, int to, float p) {
		return Math.round(from + (to - from) * p);
	}
}
