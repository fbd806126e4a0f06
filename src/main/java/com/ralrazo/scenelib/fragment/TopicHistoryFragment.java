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
		listRefreshView.s();
	}

	@Override
	protected String getUpdateTimeKey() {
		return "topic_history";
	}

	/** Pulled down: the first page again. */
	@Override
	public void b(com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase<android.widget.ListView> refreshView) {
		super.b(refreshView);
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			refreshTask = new TopicHistoryRefreshTask(this).execute();
		}
	}

	/** Pulled up: the next page. */
	@Override
	public void a(com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase<android.widget.ListView> refreshView) {
		super.a(refreshView);
		if (hasMore && !isLoadingMore) {
			loadMoreTask = new TopicHistoryMoreTask(this).execute();
		}
	}
}
