/*
 * Loads topics in the background, then on the UI thread builds the panel's items: a no-topic item
 * first, then one item per topic. The item whose topicId matches the panel's selectedTopic starts
 * selected, or the no-topic item when none is set. It then installs a new TopicAdapter and click
 * listener, so rows become tappable only after a successful load. panel.loading stays true from
 * onPreExecute until handleResult runs.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.model.TopicInfo;

import java.util.ArrayList;

class TopicLoadTask extends AsyncTask<Void, Void, Integer> {
	final TopicPanel panel;
	ArrayList<TopicInfo> topics;
	StringBuilder stringBuilder = new StringBuilder();

	TopicLoadTask(TopicPanel panel) {
		this.panel = panel;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadTopics(params);
	}

	protected Integer loadTopics(Void... params) {
		// Fills topics, which onPreExecute created on the UI thread before this ran; a return of 0
		// is treated as success below.
		return SceneParser.getInstance().loadTopics(panel.context, topics, 0L,
				20, 0, stringBuilder);

	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		try {
			panel.loading = false;
			// On cancel or a non-zero result the list stays empty and no adapter is set; a null
			// result would throw on unboxing and land in the catch.
			if (!isCancelled() && (result == 0)) {
				TopicItem item = new TopicItem();
				if (panel.selectedTopic == null) {
					item.selected = true;
				} else {
					item.selected = false;
				}
				panel.items.add(item);
				for (TopicInfo topic : topics) {
					item = new TopicItem();
					item.topic = topic;
					if (panel.selectedTopic == null) {
						item.selected = false;
					} else if (panel.selectedTopic.topicId == topic.topicId) {
						item.selected = true;
					} else
						item.selected = false;
					panel.items.add(item);
				}
				panel.adapter = new TopicAdapter(panel, panel.items);
				panel.listView.setAdapter(panel.adapter);
				panel.listView.setOnItemClickListener(new TopicItemClickListener(
						this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		panel.loading = true;
		topics = new ArrayList<TopicInfo>();
	}

}
