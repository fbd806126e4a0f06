/*
 * Base adapter for a pager of 2,000,000 virtual positions that cycles through cacheSize page
 * views. instantiateItem maps each position to slot position % cacheSize and asks the subclass's
 * createPage for a view, passing both the slot and the position. A view is added to the container
 * only while it holds fewer than cacheSize children, and destroyItem removes it again.
 */
package com.ralrazo.UI1.huangli;

import android.support.v4.view.LazyViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class lazy_page_adapter extends PagerAdapter {

	public static int pageCount = 2000000;
	/**
	 * centerIndex is 1,000,000, the middle position.
	 */
	public static int centerIndex= pageCount/2;
	protected UICalendarHuLiInfoAty activity;
public lazy_page_adapter(UICalendarHuLiInfoAty activity2) {
		activity = activity2;
	}
	
	public int cacheSize = 3;
	public int lastPosition = -1;
	public abstract View createPage(View container, int position, int index);

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return pageCount;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
	 */
	@Override
	public int getItemPosition(Object object) {
		// Every page reports POSITION_NONE while refreshing is true, which makes ViewPager drop
		// and re-create pages on notifyDataSetChanged.
		return refreshing ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
	}

	boolean refreshing = false;

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		int i = position % cacheSize;
		View view = null;
		// Any exception from createPage is printed and null is returned, which leaves that
		// position empty.
		try {
			view = createPage(container, i, position);
			if (view != null && ((LazyViewPager) container).getChildCount() < cacheSize)
				((LazyViewPager) container).addView(view);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// lastPosition records the slot, not the virtual position.
		lastPosition = i;
		return view;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
