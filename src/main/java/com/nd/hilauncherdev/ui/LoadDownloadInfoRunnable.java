/*
 * Reads the stored download record for the activity's themeId into activity.downloadInfo. Only
 * when a record exists does it post PostDownloadInfoRunnable through uiHandler, so that the screen
 * shows the record's state.
 */
package com.nd.hilauncherdev.ui;

class LoadDownloadInfoRunnable implements Runnable {
	
	final ThemeShopV6DetailActivity activity;
    
    LoadDownloadInfoRunnable(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

    @Override
    public void run() {
    	activity.downloadInfo = DownloadHelper.getDownloadInfo(activity.getApplicationContext(), activity.themeId);
		if (activity.downloadInfo != null) {
			activity.uiHandler.post(new PostDownloadInfoRunnable(this));
		}
    }
}
