package com.ralrazo.scenelib.thirdparty.pulltorefresh;

/**
 * Stand-in for Android-PullToRefresh 2.1 (com.handmark.pulltorefresh.library):
 * PullToRefreshBase.Mode - which ends of the view may be pulled.
 */
public enum Mode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

	boolean start() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean end() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
