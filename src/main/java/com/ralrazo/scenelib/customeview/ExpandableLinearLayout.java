/*
 * Sets its own layout height to barHeight when expanded and to 0 when collapsed. This is
 * independent of visibility, which show and hide change separately.
 */
package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The web screens' top and bottom bars: expanded they are barHeight pixels high, collapsed 0;
 * show/hide switch their visibility.
 */
public class ExpandableLinearLayout extends LinearLayout {
	private int barHeight;
	/**
	 * Starts expanded, so setBarHeight alone gives the bar its full height.
	 */
	private boolean expanded = true;

	public ExpandableLinearLayout(Context context) {
		super(context);
	}

	public ExpandableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
		applyHeight();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void expand() {
		expanded = true;
		applyHeight();
	}

	public void collapse() {
		expanded = false;
		applyHeight();
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	private void applyHeight() {
		ViewGroup.LayoutParams params = getLayoutParams();
		// Before the view is attached to a parent it has no layout params, and the height change
		// is skipped. The expanded flag is still recorded and takes effect on the next
		// setBarHeight, expand or collapse call.
		if (params != null) {
			params.height = expanded ? barHeight : 0;
			setLayoutParams(params);
		}
	}
}
