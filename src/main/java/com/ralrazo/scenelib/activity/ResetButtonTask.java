package com.ralrazo.scenelib.activity;

/** A second after a send, the send button works again. */
class ResetButtonTask implements Runnable {
	final ScenePostActivity activity;

	ResetButtonTask(ScenePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.postButton.setEnabled(true);
	}
}
