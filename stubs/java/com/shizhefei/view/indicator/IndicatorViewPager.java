package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;

/**
 * Stand-in for shizhefei ViewPagerIndicator's IndicatorViewPager: joins a ScrollIndicatorView and a
 * ViewPager, so a tab tap turns the pager and a page turn selects the tab; setAdapter sets both from
 * one IndicatorFragmentPagerAdapter, setOnIndicatorPageChangeListener hears of selection changes,
 * setCurrentItem(item, anim) selects a page.
 */
public class IndicatorViewPager implements ViewPager.OnPageChangeListener {
	final ScrollIndicatorView indicator;
	final ViewPager viewPager;
	OnIndicatorPageChangeListener pageChangeListener;

	public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		indicator.owner = this;
		viewPager.setOnPageChangeListener(this);
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		adapter.owner = this;
		viewPager.setAdapter(adapter.pagerAdapter);
		indicator.setAdapter(adapter);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setCurrentItem(int item, boolean anim) {
		viewPager.setCurrentItem(item, anim);
		indicator.setCurrentItem(item);
	}

	/** A tab was tapped. */
	void onTabSelected(int item) {
		viewPager.setCurrentItem(item, true);
		indicator.setCurrentItem(item);
	}

	void onSelectionChanged(int preItem, int currentItem) {
		if (pageChangeListener != null) {
			pageChangeListener.onIndicatorPageChange(preItem, currentItem);
		}
	}

	@Override
	public void onPageSelected(int position) {
		indicator.setCurrentItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
