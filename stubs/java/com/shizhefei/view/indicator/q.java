package com.shizhefei.view.indicator;

/**
 * Stand-in for shizhefei ViewPagerIndicator's IndicatorViewPager.OnIndicatorPageChangeListener under
 * its obfuscated name (the library is not on Maven Central): a(preItem, currentItem) after the
 * selected tab changed.
 */
public interface q {
	void a(int preItem, int currentItem);
}
