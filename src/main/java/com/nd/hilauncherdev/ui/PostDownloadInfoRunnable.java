/*
 * Runs on uiHandler's thread and applies the download record its loader stored to the detail
 * screen through updateDownloadState.
 */
package com.nd.hilauncherdev.ui;

class PostDownloadInfoRunnable implements Runnable {

	final LoadDownloadInfoRunnable loader;

	PostDownloadInfoRunnable(LoadDownloadInfoRunnable _loader){
		this.loader = _loader;
	}

	@Override
	public void run()
	{
		this.loader.activity.updateDownloadState(this.loader.activity.downloadInfo);
	}
}
