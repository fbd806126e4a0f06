/*
 * Fetches the next page of up to 30 scenes, starting from the activity's lastSceneTime cursor, and
 * appends it to the adapter. onPreExecute sets the loading flag and the own-scene flag,
 * doInBackground calls SceneRepository, and onPostExecute advances the cursor and appends the
 * results.
 */
package com.ralrazo.scenelib.activity;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;

import java.util.ArrayList;

class LoadMoreScenesTask extends AsyncTask {

	final UserSceneActivity activity;
	StringBuilder messageBuilder = new StringBuilder();
	ArrayList<SceneInfo> scenes;
	boolean isOwnScene;

	LoadMoreScenesTask(UserSceneActivity activity) {
		this.activity = activity;
	}

	protected Integer loadScenes(Void... params) {
		return SceneRepository.getInstance().fetchUserScenes(activity.activityContext, scenes, activity.userId, activity.lastSceneTime,
				30, isOwnScene, false, messageBuilder);
	}

	protected void onScenesLoaded(Integer result) {
		super.onPostExecute(result);
		// When the activity is finishing, the task returns here and leaves the loading flag set.
		if (activity.isFinishing())
			return;
		// The flag is cleared before the result code is checked, so a failed request also ends the
		// loading state.
		activity.loading = false;
		if (result.intValue() == 0) {
			int loaded = scenes.size();
			if (loaded > 0) {
				activity.hasMore = (loaded != 0);
				// The last item's createTime becomes the cursor for the next page.
				activity.lastSceneTime = scenes.get(loaded - 1).createTime;
			} else {
				activity.hasMore = false;
				// With an empty page the cursor falls back to the adapter's last item time, or 0
				// when the adapter holds no scenes.
				activity.lastSceneTime = activity.sceneAdapter.getLastTime();
			}
			// Only an empty page clears hasMore, so the last date is shown once paging has run
			// out.
			if (!activity.hasMore)
				activity.showLastDate(isOwnScene, activity.lastSceneTime);

			activity.sceneAdapter.appendScenes(scenes);

		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadScenes();
	}

	@Override
	protected void onPostExecute(Object result) {
		onScenesLoaded((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
		isOwnScene = activity.userId == activity.userManager.getAccountId();
		scenes = new ArrayList<SceneInfo>();
	}

}
