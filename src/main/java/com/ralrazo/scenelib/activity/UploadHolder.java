/*
 * Holds the views of one pending-upload row together with the SceneUploadingAdapter passed in as
 * owner. Each view field stays null until something assigns it.
 */
package com.ralrazo.scenelib.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one pending upload row (scene_upload_item). */
class UploadHolder {
	final SceneUploadingAdapter owner;
	TextView dateView;
	TextView descView;
	TextView deleteView;
	ImageView thumbnailView;
	Button resendButton;
	TextView titleView;

	UploadHolder(SceneUploadingAdapter owner) {
		this.owner = owner;
	}
}
