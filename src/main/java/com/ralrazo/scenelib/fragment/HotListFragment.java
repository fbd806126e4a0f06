package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

/** The hot list: scenes by hot score; the next page follows the last one's score and time. */
public class HotListFragment extends BaseDataCol2ListFragment {
	/** The sort order (hot score) of the last scene loaded: the paging cursor with lastUpdateTime. */
	int selectPosition;

	@Override
	protected String getUpdateTimeKey() {
		return "hot";
	}

	@Override
	protected AsyncTask<Void, Void, Integer> newRefreshTask() {
		return new HotListRefreshTask(this);
	}

	@Override
	protected AsyncTask<Void, Void, Integer> newLoadMoreTask() {
		return new SceneLoadTask(this);
	}
}
