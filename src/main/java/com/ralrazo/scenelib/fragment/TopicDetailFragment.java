package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.model.TopicInfo;

/** The scenes of the topic its SceneTopicActivity shows, paged by the server's cursor. */
public class TopicDetailFragment extends BaseDataCol2ListFragment {
	public TopicInfo getTopic() {
		return ((SceneTopicActivity) getActivity()).getTopicInfo();
	}

	@Override
	protected boolean readyToLoad() {
		return getTopic() != null;
	}

	@Override
	protected String getUpdateTimeKey() {
		TopicInfo topic = getTopic();
		return "topic_" + (topic == null ? 0 : topic.topicId);
	}

	@Override
	protected AsyncTask<Void, Void, Integer> newRefreshTask() {
		return new TopicDetailRefreshTask(this);
	}

	@Override
	protected AsyncTask<Void, Void, Integer> newLoadMoreTask() {
		return new TopicDetailMoreTask(this);
	}
}
