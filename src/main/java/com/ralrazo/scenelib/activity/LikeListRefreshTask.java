/*
 * Loads the first page of likers and replaces the adapter's list with it. Unlike the load-more
 * task, no cursor is sent: the id is null and the time 0, with 20 as the count.
 */
package com.ralrazo.scenelib.activity;

import java.util.ArrayList;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneDraft;
import com.nd.calendar.almanac2.AsyncLoadTask;

class LikeListRefreshTask extends AsyncLoadTask {
	final SceneLikeListAty activity;
	private ArrayList<SceneDraft> items;
	private StringBuilder errorBuilder;

	LikeListRefreshTask(SceneLikeListAty activity) {
		this.activity = activity;
	}

	@Override
	protected void onPrepare() {
		items = new ArrayList();
		errorBuilder = new StringBuilder();
	}

	@Override
	protected int doInBackground() {
		int errorCode = 0;
		errorCode = SceneRepository.getInstance().fetchPhotoLikers(activity.activityContext, items,
				activity.photoId, activity.sceneId,
				null, 0L, 20, errorBuilder);
		return errorCode;
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onResult(int errorCode) {
		activity.listView.removeFooterView(activity.loadingFooter);
		// On error the footer is still removed, but the list, hasMore and the scroll listener stay
		// as they were.
		if (errorCode == 0) {
			if (items.size() > 0) {
				activity.hasMore = true;
				activity.adapter.setItems(items);
				activity.adapter.notifyDataSetChanged();
				// Scroll events reach the activity only when rows exist; an empty result removes
				// the listener.
				activity.listView.setOnScrollListener(activity);
			} else {
				activity.hasMore = false;
				activity.listView.setOnScrollListener(null);
			}
		}
	}
}
