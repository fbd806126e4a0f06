/*
 * Holds the topic-choosing view and its selection state. The constructor inflates the layout and
 * starts a TopicLoadTask, which later fills items and sets the adapter. selectItem needs that
 * adapter, and it is reached through the click listener that the task installs only after loading.
 * setSelectedTopic decides which row starts selected only if it is called before the task's result
 * is handled. selectedId is 0 when no topic is chosen.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.scenelib.model.TopicInfo;

import java.util.ArrayList;

public class TopicPanel {
	private ImageView imageView;
	private TextView textView;
	ListView listView;
	private View view;
	Context context;
	/**
	 * 0 stands for the no-topic row.
	 */
	private int selectedId = 0;
	/**
	 * Shared with TopicAdapter, which reads it, and TopicLoadTask, which appends to it.
	 */
	ArrayList<TopicItem> items = new ArrayList<TopicItem>();
	TopicAdapter adapter;
	TopicListener topicListener;
	TopicInfo selectedTopic;
	protected boolean loading;
	protected AsyncTask<Void, Void, Integer> loadTask;
	RadioButton radioButton;

	public TopicPanel(Context mContext, RadioButton radioButton) {
		super();
		this.context = mContext;
		this.radioButton = radioButton;
		initViews();
		loadTask = new TopicLoadTask(this);
		// Runs asynchronously, so the constructor returns before items are filled.
		loadTask.execute();
	}

	private void initViews() {
		LayoutInflater inflate = LayoutInflater.from(context);
		view = inflate.inflate(R.layout.view_scene_topic, null, false);
		imageView = (ImageView) view.findViewById(R.id.scene_topic_left);
		textView = (TextView) view.findViewById(R.id.scene_topic_title);
		listView = (ListView) view.findViewById(R.id.topicList);
	}

	public int getSelectedId() {
		return selectedId;
	}

	public void setTopicListener(TopicListener listener) {
		this.topicListener = listener;
	}

	/**
	 * Updates only the id and reference; rows already built keep their selected flags.
	 */
	public void setSelectedTopic(TopicInfo topic) {
		selectedId = topic.topicId;
		selectedTopic = topic;

	}

	// Position 0 is the "no topic" entry.
	public boolean selectItem(int pos) {
		// Clears every flag first so exactly one row ends up selected; for example, pos 3 sets
		// selectedId to the topicId of items.get(3).
		for (TopicItem tmp : items) {
			tmp.selected = false;
		}
		if (pos == 0) {
			selectedId = 0;
		} else {
			selectedId = items.get(pos).topic.topicId;
		}
		items.get(pos).selected = true;
		adapter.notifyDataSetChanged();
		return true;
	}

	public View getView() {
		return view;
	}

	/** Sizes the panel to the post screen's panel container. */
	public void setPanelWidthHeight(int width, int height) {
		view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, height));
	}

	/** Told the topic picked in the panel. */
	public interface TopicListener {
		void onTopicSelected(TopicInfo topicInfo);
	}
}
