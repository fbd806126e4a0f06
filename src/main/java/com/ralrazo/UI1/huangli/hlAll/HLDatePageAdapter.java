/*
 * Pager adapter that shows one day of almanac entries per page. Each page's date is the base date
 * shifted by the page's distance from the center page. Three HuangLiDayView instances back all
 * pages and are reused by position modulo three. setBaseDate and setHlType must be called before
 * the pager creates items, because every instantiation reads both.
 */
package com.ralrazo.UI1.huangli.hlAll;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.huangli.page_adapter;
import com.nd.calendar.almanac2.CalendarUtils;

public class HLDatePageAdapter extends PagerAdapter
{
	private Context context = null;
	private DateInfo baseDate;
	private HuangLiDayView[] cache = new HuangLiDayView[3];
	private int tabMode;
	public static final int centerPosition = page_adapter.pageCount / 2;
	private int hlType;
	
	public HLDatePageAdapter(Context context)
	{
		super();
		this.context = context;
	}
	
	/**
	 * Offset 0 returns baseDate itself. Otherwise a copy is shifted by offset days. Results before
	 * 1900 wrap to 2049-12-31 and results after 2049 wrap to 1900-01-01, so one day past
	 * 2049-12-31 gives 1900-01-01. Any exception falls back to baseDate.
	 */
	private DateInfo dateForOffset(int offset)
	{
		DateInfo real = baseDate;
		if(offset != 0)
		{
			try
			{
				real = CalendarUtils.addDays(offset, new DateInfo(baseDate));
				if(real.getYear() < 1900)
				{
					real.setYear(2049);
					real.setMonth(12);
					real.setDay(31);
				}
				if(real.getYear() > 2049)
				{
					real.setYear(1900);
					real.setMonth(1);
					real.setDay(1);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				real = baseDate;
			}
		}
		return real;
	}
	
	/**
	 * Only the view in slot pos receives scroll callbacks; the other cached views have theirs
	 * removed.
	 */
	public void selectPage(int pos)
	{
		for(int i = 0; i < cache.length; ++i)
		{
			HuangLiDayView v = cache[i];
			if(v != null)
			{
				if(i == pos)
				{
					v.setScrollListenerEnabled(true);
				}
				else
				{
					v.setScrollListenerEnabled(false);
				}
			}
		}
	}

	public void setTabMode(int pos,int tab)
	{
		tabMode=tab;
		// Nothing happens unless slot pos holds a view, and the view in slot pos itself is never
		// scrolled.
		if (cache[pos] != null) {
			for (int idx = 0; idx < cache.length; ++idx) {
				HuangLiDayView v = cache[idx];
				if (v != null) {
					if (idx != pos) {
						v.scrollToY(tabMode);
					}
				}
			}
		}
	}

	public void setBaseDate(DateInfo info)
	{
		this.baseDate = info;
	}

	public DateInfo getDate(int idx)
	{
		if(idx >= 0 && idx < cache.length)
		{
			return cache[idx].getDate();
		}
		return null;
	}
	
	/**
	 * @DESC 设置黄历分类过滤
	 * @param hlType
	 */
	public void setHlType(int hlType)
	{
		this.hlType = hlType;
	}

	/**
	 * Nothing is removed here; the three cached views stay in the cache and are reloaded when
	 * their slot is instantiated again.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2)
	{
	}

	@Override
	public int getCount()
	{
		return page_adapter.pageCount;
	}

	/**
	 * 创建指定位置的黄历页面
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1)
	{
		// With centerPosition c, page c+1 uses slot (c+1)%3 and shows baseDate plus one day.
		int index = arg1 % 3;
		View resultView= null;
		try {
			if (cache[index] == null) {
				cache[index] = new HuangLiDayView(context);
			}
			DateInfo pos = dateForOffset(arg1 - centerPosition);

			cache[index].loadDate(pos);

			cache[index].setShowType(hlType);
			resultView = cache[index].getView();
		} catch (Exception e) {
			e.printStackTrace();
			return resultView;
		}
		try {
			((ViewPager) arg0).addView(resultView);
		}catch (Exception e){
			e.printStackTrace();
			return resultView;
		}
		return resultView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}
}
