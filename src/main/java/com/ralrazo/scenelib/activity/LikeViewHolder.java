package com.ralrazo.scenelib.activity;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one liker row (scene_like_item). */
class LikeViewHolder {
	final LikeListAdapter owner;
	ImageView avatarView;
	TextView nameView;

	LikeViewHolder(LikeListAdapter owner) {
		this.owner = owner;
	}
}
