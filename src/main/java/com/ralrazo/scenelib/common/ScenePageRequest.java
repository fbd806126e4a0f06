package com.ralrazo.scenelib.common;

/** The notification switches a user can set; name() is sent to the server. */
public enum ScenePageRequest {
	comment, favor, allow_comment
}
