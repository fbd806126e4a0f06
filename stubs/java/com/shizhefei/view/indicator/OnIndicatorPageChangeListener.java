package com.shizhefei.view.indicator;

/**
 * Stand-in for shizhefei ViewPagerIndicator's IndicatorViewPager.OnIndicatorPageChangeListener (the
 * library is not on Maven Central): onIndicatorPageChange(preItem, currentItem) after the selected
 * tab changed.
 */
public interface OnIndicatorPageChangeListener {
	void onIndicatorPageChange(int preItem, int currentItem);
}
