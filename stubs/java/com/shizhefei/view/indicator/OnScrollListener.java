package com.shizhefei.view.indicator;

/**
 * Stand-in for shizhefei ViewPagerIndicator's scroll listener of ScrollIndicatorView:
 * onScrollChanged(x, y, oldX, oldY) each time the tab strip scrolls.
 */
public interface OnScrollListener {
	void onScrollChanged(int x, int y, int oldx, int oldy);
}
