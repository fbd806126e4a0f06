/*
 * Fetches the next page of people who liked a photo and appends it to the like list. onPrepare
 * marks the activity as loading, takes the time and id of the last row as the cursor and adds a
 * loading footer; the background step asks SceneRepository for entries after that cursor; onResult
 * removes the footer and either appends rows or ends paging.
 */
package com.ralrazo.scenelib.activity;

import java.util.ArrayList;

import com.ralrazo.scenelib.util.SceneDeleteHelper;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneDraft;
import com.nd.calendar.almanac2.AsyncLoadTask;

class LikeListMoreTask extends AsyncLoadTask {
	final SceneLikeListAty activity;
	private long lastItemTime;
	private long lastItemId;
	private ArrayList<SceneDraft> items;
	private StringBuilder errorBuilder;

	LikeListMoreTask(SceneLikeListAty activity) {
		this.activity = activity;
	}

	@Override
	protected void onPrepare() {
		// Set before the request and cleared in onResult whatever the result.
		activity.loading = true;
		items = new ArrayList();
		errorBuilder = new StringBuilder();
		// Reads the last row, so the adapter must hold at least one item before this task runs.
		lastItemTime = activity.adapter.getItemAt(activity.adapter.getCount() - 1).createTime;
		lastItemId = activity.adapter.getItemId(activity.adapter.getCount() - 1);
		activity.listView.addFooterView(activity.loadingFooter);
	}

	@Override
	protected int doInBackground() {
		int errorCode = 0;
		// The last id goes as a string and the last time as a long, with 20 passed as the count.
		errorCode = SceneRepository.getInstance().fetchPhotoLikers(activity.activityContext, items,
				activity.photoId, activity.sceneId,
				String.valueOf(lastItemId), lastItemTime, 20, errorBuilder);
		return errorCode;
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onResult(int errorCode) {
		activity.listView.removeFooterView(activity.loadingFooter);
		activity.loading = false;
		// On a non-zero code nothing is appended and hasMore is left as it was.
		if (errorCode == 0) {
			if (items.size() > 0) {
				activity.hasMore = true;
				activity.adapter.addItems(items);
				activity.adapter.notifyDataSetChanged();
			} else {
				// An empty page ends paging and adds a footer that cannot be selected.
				activity.hasMore = false;
				activity.emptyFooter = SceneDeleteHelper.createStyledTextFooter(activity.activityContext, "没有更多喜欢的人", false);
				activity.listView.addFooterView(activity.emptyFooter, null, false);
			}
		}
	}
}
