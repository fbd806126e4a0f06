/*
 * Loads account data into a fresh AdLayout off the main thread and hands it to the hot-list
 * fragment. The layout is created in onPreExecute, filled by SceneRepository.loadAccountInfo in
 * the background, and passed on only when the result code is 0.
 */
package com.ralrazo.scenelib.activity;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.AdLayout;

class HotListLoadTask extends AsyncTask<Void, Void, Integer> {
	final SceneHotActivity activity;

	HotListLoadTask(SceneHotActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.sceneStore = new AdLayout();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return fetchHotList(params);
	}

	protected Integer fetchHotList(Void... params) {
		return SceneRepository.getInstance().loadAccountInfo(activity.activityContext, activity.sceneStore);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onHotListLoaded(result);
	}

	protected void onHotListLoaded(Integer result) {
		// Any non-zero code leaves the fragment with its earlier layout.
		if (result == 0) {
			activity.hotListFragment.setAdLayout(activity.sceneStore);
		}
	}
}
