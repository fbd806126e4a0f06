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

	public void onPageScrollStateChanged(int paramInt)
	{
		// Any state other than 0, ViewPager's idle state, marks the pager paused
		this.pager.paused = (paramInt != 0);
		if ((paramInt != 0) && (this.pager.pageSelectListener != null))
			this.pager.pageSelectListener.onScrollStart();
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{
	}

	public void onPageSelected(int paramInt)
	{
		Log.e("SSS", "CustomViewPager.onPageSelected_" + String.valueOf(paramInt));
		// Reselecting the current position does nothing
		if (this.pager.currentPosition == paramInt)
			return;
		// pageIndex is 1 when moving forward, 0 when moving back
		if (this.pager.currentPosition < paramInt)
			this.pager.pageIndex = 1;
		else
			this.pager.pageIndex = 0;
		this.pager.currentPosition = paramInt;
		// Positions wrap by pageCount, e.g. position 7 with 3 pages reports 1
		this.pager.realPosition = (paramInt % this.pager.pageCount);
		if (this.pager.pageSelectListener != null)
			this.pager.pageSelectListener.onPageChanged(this.pager.realPosition);
	}
}
