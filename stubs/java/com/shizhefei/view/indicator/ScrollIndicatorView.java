package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView (not on Maven Central): a row of
 * tab views from an IndicatorFragmentPagerAdapter in a horizontal scroller. setScrollBar draws a bar
 * under the selected tab, setOnTransitionListener colours the tabs' texts, setOnScrollListener hears
 * the strip scroll, getItemView(position) is the tab view, getCurrentItem() the selected position.
 */
public class ScrollIndicatorView extends HorizontalScrollView {
	private final LinearLayout tabs;
	private IndicatorFragmentPagerAdapter adapter;
	private DrawableBar scrollBar;
	private OnTransitionTextListener transition;
	private OnScrollListener scrollListener;
	private int current = -1;
	IndicatorViewPager owner;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setScrollBar(DrawableBar bar) {
		scrollBar = bar;
		invalidate();
	}

	public void setOnTransitionListener(OnTransitionTextListener listener) {
		transition = listener;
		applyTransition();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/** The tab view at position, null outside the tabs. */
	public View getItemView(int position) {
		return tabs.getChildAt(position);
	}

	public int getCurrentItem() {
		return current;
	}

	void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		this.adapter = adapter;
		rebuild();
	}

	void rebuild() {
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = tabs.getChildAt(i);
			View tab = adapter.getViewForTab(i, old, tabs);
			if (tab != old) {
				if (old != null) {
					tabs.removeViewAt(i);
				}
				tabs.addView(tab, i);
			}
			tab.setOnClickListener(new TabClick(i));
		}
		while (tabs.getChildCount() > count) {
			tabs.removeViewAt(tabs.getChildCount() - 1);
		}
		if (current >= count) {
			current = count - 1;
		}
		applyTransition();
	}

	void setCurrentItem(int item) {
		if (adapter == null || item < 0 || item >= tabs.getChildCount()) {
			return;
		}
		int pre = current;
		current = item;
		applyTransition();
		View tab = tabs.getChildAt(item);
		smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
		invalidate();
		if (pre != item && owner != null) {
			owner.onSelectionChanged(pre, item);
		}
	}

	private void applyTransition() {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			tab.setSelected(i == current);
			if (transition != null) {
				// Selection percents here are only 0 or 1, so tab colours switch outright rather
				// than blend during a page drag as in the library.
				transition.onTransition(tab, i, i == current ? 1f : 0f);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The bar is drawn only under the selected tab and jumps on a change; the library's bar
		// slides between tabs with the pager's scroll offset.
		View tab = current < 0 ? null : tabs.getChildAt(current);
		Drawable bar = scrollBar == null ? null : scrollBar.getDrawable();
		if (tab != null && bar != null) {
			bar.setBounds(tab.getLeft(), getHeight() - scrollBar.getHeight(), tab.getRight(), getHeight());
			bar.draw(canvas);
		}
	}

	private class TabClick implements OnClickListener {
		private final int index;

		TabClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (owner != null) {
				owner.onTabSelected(index);
			} else {
				setCurrentItem(index);
			}
		}
	}
}
