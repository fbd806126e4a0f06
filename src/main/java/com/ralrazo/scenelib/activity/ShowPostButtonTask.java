package com.ralrazo.scenelib.activity;

import com.ralrazo.scenelib.fragment.PostButtonFragment;

/** Posted by SceneActivity.showPostButton: brings the post button back after sign-in. */
class ShowPostButtonTask implements Runnable {
	final SceneActivity activity;
	final PostButtonFragment fragment;

	ShowPostButtonTask(SceneActivity activity, PostButtonFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			fragment.showButton();
		}
	}
}
