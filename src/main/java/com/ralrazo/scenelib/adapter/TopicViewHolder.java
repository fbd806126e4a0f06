package com.ralrazo.scenelib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one topic row (scenelib_topic_list_item). */
class TopicViewHolder {
	final TopicListAdapter owner;
	ImageView coverImage;
	TextView titleText;
	TextView countText;

	TopicViewHolder(TopicListAdapter owner) {
		this.owner = owner;
	}
}
