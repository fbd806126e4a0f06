package com.ralrazo.scenelib.common;

/** The kinds of scene messages; name() is sent to the server and used in the count keys. */
public enum MessageType {
	all, comment, favor, sys
}
