/*
 * Builds two full-width lines of dark grey text, stacked and centered vertically, with a setter
 * for each line and one for the bar's height.
 */
package com.ralrazo.UI1.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom bar of the tip and living-index detail screens: the reply's "prev" text above its
 * "next" text.
 */
public class DetailBottomView extends LinearLayout {
	private final TextView prevView;
	private final TextView nextView;

	public DetailBottomView(Context context) {
		this(context, null);
	}

	public DetailBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		prevView = new TextView(context);
		nextView = new TextView(context);
		prevView.setTextColor(0xFF333333);
		nextView.setTextColor(0xFF333333);
		// Both lines take the full width and their own text height, with the previous text above
		// the next.
		addView(prevView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(nextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setPrevText(CharSequence text) {
		prevView.setText(text);
	}

	public void setNextText(CharSequence text) {
		nextView.setText(text);
	}

	/**
	 * If the view has no layout params yet, as when it is not yet in a parent, the height is
	 * applied as a minimum height instead.
	 */
	public void setViewHeight(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.height = height;
			setLayoutParams(params);
		} else {
			setMinimumHeight(height);
		}
	}
}
