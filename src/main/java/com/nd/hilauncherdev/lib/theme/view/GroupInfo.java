package com.nd.hilauncherdev.lib.theme.view;

/**
 * Header of one group of the task list.
 */
class GroupInfo {

	final DownTaskView view;
	String title;
	String summary;

	GroupInfo(DownTaskView view) {
		this.view = view;
	}
}
