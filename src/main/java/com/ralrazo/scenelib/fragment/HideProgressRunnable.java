/*
 * When run, usually as a posted task, hides the comment fragment's loading view.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;

class HideProgressRunnable implements Runnable {
	final SceneCommentFragment fragment;
	
	HideProgressRunnable(SceneCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadingView.setVisibility(View.GONE);
	}
}
