package com.ralrazo.UI1.huangli;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base adapter for a plain ViewPager. destroyItem leaves pages attached, so views are rebound in
 * place.
 */
public abstract class page_adapter extends PagerAdapter {

	public static int pageCount = 2000000;
	public static int centerIndex= pageCount/2;
	protected UICalendarHuLiInfoAty activity;
	public page_adapter(UICalendarHuLiInfoAty activity2) {
		activity = activity2;
	}

	public int cacheSize = 3;
	public int lastPosition = -1;
	public abstract View createPage(View container, int position, int index);
	
	
	/**
	 * refreshing is true only during notifyDataSetChanged, so every page is rebuilt once.
	 */
	public void refresh() {
		refreshing = true;
		notifyDataSetChanged();
		refreshing = false;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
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
		return refreshing ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
	}

	boolean refreshing = false;

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		// The slot is position mod cacheSize. For example, 1000001 gives slot 2.
		int i = position % cacheSize;
		View view = null;
		try {
			view = createPage(container, i, position);
			// Views are added only while the pager holds fewer than cacheSize children, and a page
			// that a slot reuses is added only once.
			if (view != null && view.getParent() == null && ((ViewPager) container).getChildCount() < cacheSize)
				((ViewPager) container).addView(view);
		} catch (Exception ex) {
			// A failure is only logged, and the view, possibly null, is still returned.
			ex.printStackTrace();
		}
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
