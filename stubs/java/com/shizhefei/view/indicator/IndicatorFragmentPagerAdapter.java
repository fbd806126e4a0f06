package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for shizhefei ViewPagerIndicator's IndicatorFragmentPagerAdapter: one fragment
 * (the pager's page) and one tab view (the indicator's) per position; a page let go
 * is removed, a page coming back is a new fragment.
 */
public abstract class IndicatorFragmentPagerAdapter {
	final FragmentPagerAdapter pagerAdapter;
	IndicatorViewPager owner;

	public IndicatorFragmentPagerAdapter(final FragmentManager fragmentManager) {
		pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
			@Override
			public Fragment getItem(int position) {
				return getFragmentForPage(position);
			}

			/** As the library's adapter: a page the pager lets go is removed, and made anew (getFragmentForPage) when it comes back. */
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				fragmentManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
			}

			@Override
			public int getCount() {
				return IndicatorFragmentPagerAdapter.this.getCount();
			}
		};
	}

	public abstract int getCount();

	public abstract Fragment getFragmentForPage(int position);

	public abstract View getViewForTab(int position, View convertView, ViewGroup container);

	/** Redraws the pages and the tabs from the adapter's data. */
	public void notifyDataSetChanged() {
		pagerAdapter.notifyDataSetChanged();
		if (owner != null) {
			owner.indicator.rebuild();
		}
	}
}
