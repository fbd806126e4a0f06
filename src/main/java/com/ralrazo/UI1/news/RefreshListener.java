/*
 * Starts news requests from the list's pull gestures when a network is available; otherwise it
 * shows a load-failure toast and ends the gesture so the indicator stops.
 */
package com.ralrazo.UI1.news;

import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.pulltorefresh.OnRefreshListener;
import com.ralrazo.Widget.pulltorefresh.PullToRefreshBase;
import com.nd.calendar.request.NetworkUtil;
import com.ralrazo.loading.ToastUtil;

// listview refresh listener
class RefreshListener implements OnRefreshListener<ListView> {
	NewsListActivity activity;

	RefreshListener(NewsListActivity activity) {
		this.activity = activity;
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.updateLastUpdatedTime();
			// Tells the response handler to clear the list before adding page one.
			activity.isRefreshing = true;
			activity.page = 1;
			activity.loadNews();
		}else {
			ToastUtil.showToast(activity, R.string.warning_load_fail);
			activity.refreshListView.onPullDownRefreshComplete();
		}
	}

	// pull up: load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			// Appends to the list, asking for the page the last non-empty response advanced to.
			activity.isRefreshing = false;
			activity.loadNews();
		}else {
			ToastUtil.showToast(activity, R.string.warning_load_fail);
			activity.refreshListView.onPullUpRefreshComplete();
		}
	}

}
