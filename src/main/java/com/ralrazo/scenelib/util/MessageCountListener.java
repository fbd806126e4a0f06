package com.ralrazo.scenelib.util;

/** Told the unread scene message count after SceneCommentTask fetched it. */
public interface MessageCountListener {
	void onMessageCount(int count);
}
