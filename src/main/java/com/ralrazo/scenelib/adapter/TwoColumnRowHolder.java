/*
 * Caches the views of one two-column row for SceneTwoColumnAdapter. Each cell has a container, an
 * image, a loading progress bar, a title, a count and a date, so recycled rows are refilled
 * without new lookups.
 */
package com.ralrazo.scenelib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one two-column row (scene_layout_item_version2): left and right cell. */
class TwoColumnRowHolder {
	final SceneTwoColumnAdapter owner;
	View leftLayout;
	View rightLayout;
	ImageView leftImage;
	ProgressBar leftProgress;
	TextView leftTitle;
	TextView leftCount;
	TextView leftDate;
	ImageView rightImage;
	ProgressBar rightProgress;
	TextView rightTitle;
	TextView rightCount;
	TextView rightDate;

	TwoColumnRowHolder(SceneTwoColumnAdapter owner) {
		this.owner = owner;
	}
}
