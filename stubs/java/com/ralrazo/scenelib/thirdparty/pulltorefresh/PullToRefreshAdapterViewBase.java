package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Stand-in for Android-PullToRefresh 2.1's PullToRefreshAdapterViewBase: a pull-to-refresh around a
 * list or grid, handing the adapter and listeners on to it and telling the OnLastItemVisibleListener
 * when the last item scrolls into view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {
	private AbsListView.OnScrollListener scrollListener;
	private boolean lastVisible;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
	}

	public ListAdapter getAdapter() {
		return getRefreshableView().getAdapter();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Fires once when the last item comes into view during a scroll; the library instead marks
		// the last or next-to-last item as visible and calls onLastItemVisible only when scrolling
		// comes to rest.
		boolean last = total > 0 && first + visible >= total;
		if (last && !lastVisible && lastItemListener != null) {
			lastItemListener.onLastItemVisible();
		}
		lastVisible = last;
		if (scrollListener != null) {
			scrollListener.onScroll(view, first, visible, total);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, state);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		if (view.getCount() == 0 || view.getChildCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		if (view.getCount() == 0 || view.getChildCount() == 0) {
			return true;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		return view.getLastVisiblePosition() >= view.getCount() - 1
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
