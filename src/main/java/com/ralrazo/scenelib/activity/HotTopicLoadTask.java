/*
 * Loads the hot topic in the background and shows its cover in the scene screen's header image. A
 * new TopicInfo is placed in activity.hotTopic before the request, SceneParser.loadTopic fills it,
 * and on the UI thread a result of 0 turns its cover into a URL and displays it. updateTopicTitle
 * runs after both outcomes.
 */
package com.ralrazo.scenelib.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.UI.R;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.model.TopicInfo;

class HotTopicLoadTask extends AsyncTask<Void, Void, Integer> {
	final SceneActivity activity;
	StringBuilder errorBuilder = new StringBuilder();

	HotTopicLoadTask(SceneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.hotTopic = new TopicInfo();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return fetchTopic(params);
	}

	protected Integer fetchTopic(Void... params) {
		return SceneParser.getInstance().loadTopic(activity.activityContext, activity.hotTopic, 0L, 0, errorBuilder);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onTopicLoaded(result);
	}

	protected void onTopicLoaded(Integer result) {
		if (result == 0) {
			// The cover value is turned into a URL by SceneApi, with 200 as the second argument.
			String photoUrl = SceneApi.getInstance(activity.activityContext).getPhotoUrl(
					activity.hotTopic.cover, 200);
			// The default banner appears while loading, for an empty URI and on failure, and the
			// image is cached in memory and on disk.
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.img_scene_default_banner)
					.showImageForEmptyUri(R.drawable.img_scene_default_banner)
					.showImageOnFail(R.drawable.img_scene_default_banner)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(photoUrl, activity.headerImage, displayOptions);
		} else {
			// Loading failed: drop the placeholder topic
			activity.hotTopic = null;
		}
		// Runs after both branches, so on failure it sees hotTopic as null rather than the empty
		// placeholder.
		activity.updateTopicTitle();
	}
}
