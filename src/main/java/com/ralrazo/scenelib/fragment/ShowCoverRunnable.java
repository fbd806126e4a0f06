/*
 * When run, shows the comment fragment's cover layout with coverDrawable stretched to fill the
 * image (FIT_XY ignores aspect ratio) and sets the comment box to two lines.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;
import android.widget.ImageView;

class ShowCoverRunnable implements Runnable {
	final SceneCommentFragment fragment;
	
	ShowCoverRunnable(SceneCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.commentEdit.setLines(2);
		fragment.coverLayout.setVisibility(View.VISIBLE);
		fragment.coverImage.setImageDrawable(fragment.coverDrawable);
		fragment.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);				
	}
}
