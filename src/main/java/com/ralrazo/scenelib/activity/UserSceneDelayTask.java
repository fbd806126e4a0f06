package com.ralrazo.scenelib.activity;

/** With no stored scenes, the own page pulls its list from the server (pull-to-refresh started). */
class UserSceneDelayTask implements Runnable {
	final UserSceneActivity activity;

	UserSceneDelayTask(UserSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sceneListView.setRefreshing();
	}
}
