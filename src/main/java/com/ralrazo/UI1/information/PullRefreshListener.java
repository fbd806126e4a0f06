/*
 * Turns the list's pull gestures into requests: pull-down reloads from page 1 and replaces the
 * list, pull-up fetches the next page and appends it. Without network each shows a toast and ends
 * its refresh animation.
 */
package com.ralrazo.UI1.information;

import android.widget.ListView;

import com.ralrazo.R;
import com.ralrazo.Widget.pulltorefresh.OnRefreshListener;
import com.ralrazo.Widget.pulltorefresh.PullToRefreshBase;
import com.nd.calendar.request.NetworkUtil;
import com.ralrazo.loading.ToastUtil;

class PullRefreshListener implements OnRefreshListener<ListView> {

	final DetailHandler holder;

	PullRefreshListener(DetailHandler detailHandler) {
		this.holder = detailHandler;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 不连网刷新时给予提示

		if (NetworkUtil.isNetworkAvailable(holder.pager.activity
				.getApplicationContext())) {
			holder.pager.updateRefreshTime();
			// isRefreshing makes NewsDataCallback clear newsList before adding page 1.
			holder.pager.isRefreshing = true;
			holder.pager.pageIndex = 1;
			holder.pager.requestData();
		} else {
			ToastUtil.showToast(holder.pager.activity,
					R.string.weather_net_error_msg);
			holder.pager.listView.onPullDownRefreshComplete();
		}
		// Set even when offline, so an empty result after this counts as an empty list.
		holder.pager.freshLoad = true;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// 不连网刷新时给予提示
		if (NetworkUtil.isNetworkAvailable(holder.pager.activity)) {
			// pageIndex is left as is, so the request fetches the page after the last one loaded.
			holder.pager.isRefreshing = false;
			holder.pager.requestData();
		} else {
			ToastUtil.showToast(holder.pager.activity,
					R.string.weather_net_error_msg);
			holder.pager.listView.onPullUpRefreshComplete();
		}
		holder.pager.freshLoad = false;
	}
}
