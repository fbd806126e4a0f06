package com.ralrazo.scenelib.activity;

import com.ralrazo.scenelib.util.MessageCountListener;

/** Shows the fetched unread count on the user page's message badge. */
class UserSceneCommentCallback implements MessageCountListener {
	final UserSceneActivity activity;

	UserSceneCommentCallback(UserSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageCount(int count) {
		activity.updateMsgBadge();
	}
}
