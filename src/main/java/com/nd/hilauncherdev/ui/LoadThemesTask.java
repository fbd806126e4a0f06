/*
 * Off the UI thread, copies the service's finished downloads into the list view, then posts a view
 * refresh to its handler.
 */
package com.nd.hilauncherdev.ui;

class LoadThemesTask implements Runnable {
	final LocalThemeListView owner;

	LoadThemesTask(LocalThemeListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateThemes(owner.downloadManager.getDownloadInfos());
		owner.handler.post(new RefreshViewsTask(this));
	}
}
