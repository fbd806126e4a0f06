/*
 * Renders the topic list held by TopicPanel: row 0 is a fixed no-topic entry and later rows show a
 * topic title between # marks. Selected rows take a highlight colour. Every call reads
 * panel.items, so items added to that list show after notifyDataSetChanged.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.adapter.BaseListAdapter;

import java.util.ArrayList;

public class TopicAdapter extends BaseListAdapter {
	final TopicPanel panel;

	TopicAdapter(TopicPanel panel, ArrayList<TopicItem> items) {
		super();
		this.panel = panel;
	}

	public int getCount() {
		return panel.items.size();
	}

	public Object getItem(int position) {
		return panel.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = ((Activity) panel.context).getLayoutInflater().inflate(
					R.layout.scene_topic_dropdown_item_normal, null);
		}
		TextView title = (TextView) view
				.findViewById(R.id.scene_topic_item_name);
		TopicItem topicItem = panel.items.get(position);
		// Drawing row 0 also sets the panel's radio button, selecting it when the no-topic row is
		// not selected, meaning a real topic is picked. This happens only when row 0 is laid out.
		if (position == 0) {
			title.setText("暂不参与话题");
			if(topicItem.selected){
				panel.radioButton.setSelected(false);
			}else{
				panel.radioButton.setSelected(true);
			}
		} else {
			title.setText("#" + topicItem.topic.title + "#");
		}
		if (topicItem.selected) {
			title.setTextColor(panel.context.getResources().getColor(
					R.color.scene_topic_selected));
		} else
			title.setTextColor(panel.context.getResources().getColor(
					R.color.scene_text_gray));

		return view;
	}
}
