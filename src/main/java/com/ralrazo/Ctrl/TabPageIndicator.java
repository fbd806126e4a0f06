/*
 * Keeps a row of text tabs in step with a bound ViewPager in both directions. setViewPager makes
 * this indicator the pager's page listener and builds the tabs. notifyDataSetChanged rebuilds them
 * from the adapter, and setCurrentItem moves the pager, then restyles and centers the tabs. The
 * pager's callbacks run setCurrentItem again and then reach the outside listener. A pager must be
 * bound before setCurrentItem or notifyDataSetChanged is called.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager: one TabView per page titled by the adapter's getPageTitle; tapping a tab
 * shows its page (TabClickListener, which tells tabReselectedListener of a tap on the current tab);
 * the selected tab is marked selected and scrolled into view; page changes are handed on to the
 * listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	/**
	 * Holds one tab per adapter page, in page order, so a child's index equals its page index.
	 */
	private final LinearLayout tabLayout;
	ViewPager viewPager;
	TabReselectListener tabReselectedListener;
	int maxTabWidth;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * The last index passed to setCurrentItem, kept so a rebuild reselects the same tab.
	 */
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		// The tab row wraps its content, so it can be wider than the indicator and scroll.
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		// The old pager's listener is cleared so that pager stops driving these tabs.
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			TabView tab = new TabView(getContext(), i);
			tab.indicator = this;
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 12, 24, 12);
			tab.setOnClickListener(new TabClickListener(this));
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Clamps the old selection to the new page range: with selectedIndex 5 and 3 pages it
		// picks 2, and with no pages it picks 0.
		setCurrentItem(Math.min(selectedIndex, Math.max(0, adapter.getCount() - 1)));
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			tab.setTextColor(selected ? Color.rgb(0x33, 0x99, 0xFF) : Color.DKGRAY);
			if (selected) {
				// Scrolls so the tab sits centered. A left edge of 300, a tab width of 100 and an
				// indicator width of 400 give 300 - 150 = 150. A tab near the start gives a
				// negative value, which is clamped to 0.
				smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		listener = l;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are restyled before the outside listener hears of the new page.
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
