/*
 * ViewPager adapter whose pages come from ViewProvider objects. Each page's key object is the view
 * itself, so isViewFromObject is an identity check.
 */
package com.ralrazo.UI1.more;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 软件列表Adapter
 */

public class SoftWareAdapter extends PagerAdapter {
	private ArrayList<ViewProvider> pages = new ArrayList<ViewProvider>();

	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;

		// 取View
		try {
			view = pages.get(position).getView();
		} catch (Exception e) {
			e.printStackTrace();
			// If a provider throws, that page gets no view and null is returned as its key.
			return null;
		}

		// An exception from addView, such as one raised when the view already has a parent, is
		// ignored, and the view is still returned.
		try {
			((ViewPager) container).addView(view);
		} catch (Exception ie) {
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
