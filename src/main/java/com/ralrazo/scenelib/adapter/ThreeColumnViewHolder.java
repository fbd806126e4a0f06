/*
 * Holds the looked-up views of one three-column row. SceneThreeColumnAdapter can then refill the
 * left, middle and right cells of a reused row without repeating the findViewById calls. The owner
 * reference ties the holder to the adapter that built it.
 */
package com.ralrazo.scenelib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one three-column row (scene_layout_item_version3): left, middle and right cell. */
class ThreeColumnViewHolder {
	final SceneThreeColumnAdapter owner;
	View leftLayout;
	View midLayout;
	View rightLayout;
	ImageView leftImage;
	ProgressBar leftProgress;
	TextView leftTitle;
	TextView leftCount;
	TextView leftDate;
	ImageView midImage;
	ProgressBar midProgress;
	TextView midTitle;
	TextView midCount;
	TextView midDate;
	ImageView rightImage;
	ProgressBar rightProgress;
	TextView rightTitle;
	TextView rightCount;
	TextView rightDate;

	ThreeColumnViewHolder(SceneThreeColumnAdapter owner) {
		this.owner = owner;
	}
}
