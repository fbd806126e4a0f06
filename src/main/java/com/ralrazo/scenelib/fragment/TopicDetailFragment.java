/*
 * Adds the topic header above the grid of BaseDataCol2ListFragment and plugs topic-specific tasks
 * and a cache key into that base's refresh and paging. The topic itself is kept by
 * SceneTopicActivity, so every read goes through getActivity(). Loading waits in readyToLoad until
 * the activity holds a topic, and refresh rebinds the header before reloading so that a topic
 * which arrived later is shown.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.customeview.ExpandableTextView;

import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.model.TopicInfo;

/**
 * The scenes of the topic its SceneTopicActivity shows, paged by the server's cursor, under a
 * header with the topic's title, its folded description ("more" unfolds, "less" folds) and the
 * post button (参与话题: a photo posted into this topic).
 */
public class TopicDetailFragment extends BaseDataCol2ListFragment {
	View moreView;
	View lessView;
	private View header;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		header = LayoutInflater.from(getActivity()).inflate(R.layout.scene_topic_header, null);
		ExpandableTextView descView = (ExpandableTextView) header.findViewById(R.id.scene_topic_desc);
		moreView = header.findViewById(R.id.scene_topic_more);
		lessView = header.findViewById(R.id.scene_topic_less);
		// Both buttons get a listener of the same type bound to the same description view; the
		// view's own expand and collapse listeners are set just below.
		moreView.setOnClickListener(new TopicExpandClickListener(this, descView));
		lessView.setOnClickListener(new TopicExpandClickListener(this, descView));
		descView.setExpandListener(new TopicExpandListener(this, descView));
		descView.setCollapseListener(new TopicCollapseListener(this));
		// Added as not selectable, so a tap on the header is not taken as a grid item.
		gridRefreshView.getRefreshableView().addHeaderView(header, null, false);
		((SceneTopicActivity) getActivity()).setClickView(header.findViewById(R.id.scene_topic_post));
		bindHeader();
	}

	/** The header shows the topic once it is known. */
	private void bindHeader() {
		TopicInfo topic = getTopic();
		// The header is still null before onActivityCreated and the topic may not be known yet; in
		// either case nothing is bound until refresh calls this again.
		if (header != null && topic != null) {
			((TextView) header.findViewById(R.id.scene_topic_name)).setText(topic.title);
			((TextView) header.findViewById(R.id.scene_topic_desc)).setText(topic.detailDesc);
			((SceneTopicActivity) getActivity()).setTopicInfo(topic);
		}
	}

	@Override
	public void refresh() {
		bindHeader();
		super.refresh();
	}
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
		// One stored update time per topic, e.g. topic 42 gives "topic_42"; with no topic yet the
		// key is "topic_0".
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
