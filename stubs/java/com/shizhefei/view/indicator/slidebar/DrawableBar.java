package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for shizhefei ViewPagerIndicator's slide bar DrawableBar: a drawable
 * that ScrollIndicatorView draws under the selected tab, as tall as the drawable (4 px when
 * it has no height of its own).
 */
public class DrawableBar {
	private final Drawable drawable;

	public DrawableBar(Context context, int drawableRes) {
		drawable = context.getResources().getDrawable(drawableRes);
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public int getHeight() {
		int h = drawable == null ? -1 : drawable.getIntrinsicHeight();
		return h > 0 ? h : 4;
	}
}
