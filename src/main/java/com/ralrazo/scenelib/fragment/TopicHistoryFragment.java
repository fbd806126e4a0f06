/*
 * Reuses the pull-to-refresh list of BaseDataTopicListFragment and adds only the layout, its
 * update-time key and the two tasks. Pulling down starts the first page again and pulling up asks
 * for the next one.
 */
package com.ralrazo.scenelib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.scenelib.R;
import com.nd.calendar.request.NetworkUtil;

/** The past topics, newest first, paged by their creation time; a row opens its topic. */
public class TopicHistoryFragment extends BaseDataTopicListFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.scene_fragment_topic_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Puts the list into its refreshing state as soon as the page is ready.
		listRefreshView.setRefreshing();
	}

	@Override
	protected String getUpdateTimeKey() {
		return "topic_history";
	}

	/** Pulled down: the first page again. */
	@Override
	public void onPullDownToRefresh(com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase<android.widget.ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Without a network no task starts, and refreshTask keeps whatever it held before.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			refreshTask = new TopicHistoryRefreshTask(this).execute();
		}
	}

	/** Pulled up: the next page. */
	@Override
	public void onPullUpToRefresh(com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase<android.widget.ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// These flags keep a next-page request from starting while one is running or after the
		// last page.
		if (hasMore && !isLoadingMore) {
			loadMoreTask = new TopicHistoryMoreTask(this).execute();
		}
	}
}
