/*
 * Loads a topic and its ad layout for SceneTopicActivity off the main thread and applies them
 * afterwards. onPreExecute always creates a fresh AdLayout, but it creates a new TopicInfo only
 * when the activity has none. doInBackground passes both to the repository along with the
 * activity's actionUrl. onPostExecute applies them only on a zero result.
 */
package com.ralrazo.scenelib.activity;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.TopicInfo;

class TopicLoadTask extends AsyncTask<Void, Void, Integer> {
	private com.ralrazo.scenelib.model.AdLayout adLayout = null;
	
	final SceneTopicActivity activity;
	private TopicInfo topicInfo = null;
	TopicLoadTask(SceneTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		adLayout = new com.ralrazo.scenelib.model.AdLayout();
		if (activity.topicInfo == null) {
			topicInfo = new TopicInfo();
		}
	}

	protected Integer loadTopicInBackground(Void... params) {
			// Runs on a worker thread. Exceptions are printed and a nonzero value is
			// returned.
			Integer ret = 0;
			try{
				SceneRepository sm = SceneRepository.getInstance();
				ret = sm.loadTopicInfo(activity.activityContext, adLayout, topicInfo, activity.actionUrl);
			}
			catch (Exception e) {
				e.printStackTrace();
				ret = -1;
			}
			return ret;
	}

	/**
	 * If the activity already had a topic, topicInfo stays null, so only the ad layout is replaced
	 * and the detail fragment refreshed. Exceptions are printed, not rethrown.
	 */
	protected void applyTopicResult(Integer ret) {
		try {
			if (ret == 0) {
				if (topicInfo != null) {
					activity.topicInfo = topicInfo;
					activity.initViews();
				}

				activity.adLayout = adLayout;
				activity.detailFragment.setAdLayout(adLayout);
				activity.detailFragment.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadTopicInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		applyTopicResult(result);
	}

}
