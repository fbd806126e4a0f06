package com.ralrazo.scenelib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase;
import com.nd.calendar.request.NetworkUtil;

/** The hot scenes as a photo grid, 30 a page, paged by the last one's hot score and time. */
public class HotGridFragment extends BaseDataGridFragment {
	/** The hot score of the last scene loaded: the paging cursor with lastUpdateTime. */
	int selectPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.scene_fragment_grid, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridRefreshView.setRefreshing();
	}

	@Override
	protected String getUpdateTimeKey() {
		return "hot_grid";
	}

	/** Pulled down: the first page again. */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			refreshTask = new HotGridRefreshTask(this).execute();
		}
	}

	/** Pulled up: the next page. */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		if (hasMore && !isLoadingMore) {
			loadMoreTask = new HotGridMoreTask(this).execute();
		}
	}
}
