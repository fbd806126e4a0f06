package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;

/**
 * Stand-in for shizhefei ViewPagerIndicator's IndicatorViewPager under its obfuscated name: joins a
 * ScrollIndicatorView and a ViewPager, so a tab tap turns the pager and a page turn selects the tab;
 * a(adapter) sets both from one m adapter, a(listener) hears of selection changes, a(item, anim)
 * selects a page.
 */
public class j implements ViewPager.OnPageChangeListener {
	final ScrollIndicatorView indicator;
	final ViewPager viewPager;
	q pageChangeListener;

	public j(ScrollIndicatorView indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		indicator.owner = this;
		viewPager.setOnPageChangeListener(this);
	}

	public void a(m adapter) {
		adapter.owner = this;
		viewPager.setAdapter(adapter.pagerAdapter);
		indicator.setAdapter(adapter);
	}

	public void a(q listener) {
		pageChangeListener = listener;
	}

	public void a(int item, boolean anim) {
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
			pageChangeListener.a(preItem, currentItem);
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
