package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView (not on Maven Central), with the
 * obfuscated member names the app calls: a row of tab views from an m adapter in a horizontal
 * scroller. a(scrollBar) draws a bar under the selected tab, a(transition) colours the tabs' texts,
 * a(scrollListener) hears the strip scroll, a(position) is the tab view, b() the selected position.
 */
public class ScrollIndicatorView extends HorizontalScrollView {
	private final LinearLayout tabs;
	private m adapter;
	private com.shizhefei.view.indicator.a.a_2 scrollBar;
	private com.shizhefei.view.indicator.b.a_2 transition;
	private r scrollListener;
	private int current = -1;
	j owner;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** setScrollBar */
	public void a(com.shizhefei.view.indicator.a.a_2 bar) {
		scrollBar = bar;
		invalidate();
	}

	/** setOnTransitionListener */
	public void a(com.shizhefei.view.indicator.b.a_2 listener) {
		transition = listener;
		applyTransition();
	}

	/** setOnScrollListener */
	public void a(r listener) {
		scrollListener = listener;
	}

	/** getItemView: the tab view at position, null outside the tabs. */
	public View a(int position) {
		return tabs.getChildAt(position);
	}

	/** getCurrentItem */
	public int b() {
		return current;
	}

	void setAdapter(m adapter) {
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
				transition.a(tab, i, i == current ? 1f : 0f);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.a(l, t, oldl, oldt);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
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
