/*
 * Feeds ViewPager page events into CustomViewPager's fields. Any scroll state other than 0 sets
 * paused and reports onScrollStart. A new selection records which way the pager moved and a
 * wrapped position.
 */
package com.ralrazo.Ctrl;

import android.support.v4.view.ViewPager;
import android.util.Log;

class CustomPagerListener
	implements ViewPager.OnPageChangeListener
{
	final CustomViewPager pager;

	CustomPagerListener(CustomViewPager customViewPager)
	{
		this.pager=customViewPager;
	}

	public void onPageScrollStateChanged(int state)
	{
		this.pager.paused = (state != 0);
		if ((state != 0) && (this.pager.pageSelectListener != null))
			this.pager.pageSelectListener.onScrollStart();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	public void onPageSelected(int position)
	{
		Log.e("SSS", "CustomViewPager.onPageSelected_" + String.valueOf(position));
		if (this.pager.currentPosition == position)
			return;
		if (this.pager.currentPosition < position)
			this.pager.pageIndex = 1;
		else
			this.pager.pageIndex = 0;
		this.pager.currentPosition = position;
		// The raw position is reduced to a page slot, e.g. pageCount 3 and position 7 give
		// realPosition 1.
		this.pager.realPosition = (position % this.pager.pageCount);
		if (this.pager.pageSelectListener != null)
			this.pager.pageSelectListener.onPageChanged(this.pager.realPosition);
	}
}
