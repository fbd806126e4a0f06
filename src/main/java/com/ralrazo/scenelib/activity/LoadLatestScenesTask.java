/*
 * Fetches the first page of up to 30 scenes for the activity's userId on a background thread and
 * replaces the adapter's list with it. onPreExecute decides whether the user is the logged-in
 * account, sets the activity's loading flag and creates a fresh list. doInBackground fills that
 * list through SceneRepository with a zero time cursor. onPostExecute ends the pull-to-refresh,
 * updates hasMore and lastSceneTime, and clears the loading flag.
 */
package com.ralrazo.scenelib.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;

import java.util.ArrayList;

class LoadLatestScenesTask extends AsyncTask {

	final UserSceneActivity activity;
	StringBuilder messageBuilder = new StringBuilder();
    ArrayList<SceneInfo> scenes;
    boolean isOwnScene;
    long requestTime;

    LoadLatestScenesTask(UserSceneActivity activity) {
    	this.activity = activity;
    }
    
    protected Integer loadScenes(Void... params) {
    	// The time is recorded when the request starts, and for the user's own page it is saved
    	// after the load finishes.
    	requestTime = System.currentTimeMillis();
    	return SceneRepository.getInstance().fetchUserScenes(activity, scenes, 
    			activity.userId, 0L, 30, isOwnScene, true, messageBuilder);
    }
    
    protected void onScenesLoaded(Integer result) {
    	super.onPostExecute(result);
    	// A cancelled task returns here before activity.loading is cleared.
    	if (isCancelled())
    		return;
    	// Only a load of the user's own scenes stores the request time, in the SCENE_UPDATE_TIME
    	// preferences under the key "user".
    	if (isOwnScene) {
    		activity.getSharedPreferences("SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS).edit().putLong("user", requestTime).commit();
    	}
		activity.sceneListView.onRefreshComplete();
		if (result.intValue() == 0) {
			int loaded = scenes.size();
			if (loaded > 0) {
				activity.hasMore = (loaded == 0 ? false : true);
				// The createTime of the oldest loaded item becomes the cursor that
				// LoadMoreScenesTask pages from.
				activity.lastSceneTime = scenes.get(loaded - 1).createTime;
				// With fewer than 5 scenes loaded, the last date is shown at once.
				if (loaded < 5)
					activity.showLastDate(isOwnScene, activity.lastSceneTime);
			} else {
				// An empty first page ends paging and turns on showLoadMore, which keeps the
				// empty-state text visible on another user's page.
				activity.hasMore = false;
				activity.sceneAdapter.setShowLoadMore(true);
			}
			activity.sceneAdapter.setScenes(scenes);
			activity.sceneAdapter.notifyDataSetChanged();
		}
		// A nonzero result leaves the adapter untouched but still clears the loading flag.
		activity.loading = false;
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
		isOwnScene = (activity.userId == activity.userManager.getAccountId());
		activity.loading = true;
		scenes = new ArrayList<SceneInfo>();
	}

}
