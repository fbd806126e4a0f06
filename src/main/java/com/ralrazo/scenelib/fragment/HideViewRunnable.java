/*
 * When run, sets the comment fragment's loading view to GONE.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;

class HideViewRunnable implements Runnable {
	final SceneCommentFragment fragment;
	
	HideViewRunnable(SceneCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadingView.setVisibility(View.GONE);
	}
}
