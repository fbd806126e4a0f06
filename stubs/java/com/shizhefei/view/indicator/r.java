package com.shizhefei.view.indicator;

/**
 * Stand-in for shizhefei ViewPagerIndicator's scroll listener of ScrollIndicatorView, obfuscated
 * name: a(x, y, oldX, oldY) each time the tab strip scrolls.
 */
public interface r {
	void a(int x, int y, int oldx, int oldy);
}
