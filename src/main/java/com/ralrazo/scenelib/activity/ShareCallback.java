package com.ralrazo.scenelib.activity;

/** After the camera-shortcut question, the post is sent. */
class ShareCallback implements ScenePostCallback {
	final ScenePostActivity activity;

	ShareCallback(ScenePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.publish();
	}
}
