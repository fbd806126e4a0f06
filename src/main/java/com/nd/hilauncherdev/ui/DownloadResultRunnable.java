/*
 * Acts on a posted download result: the list reloads only when the first flag is true.
 */
package com.nd.hilauncherdev.ui;

class DownloadResultRunnable implements Runnable {
	private final Boolean[] result;
	final DownloadResultCallback callback;

	DownloadResultRunnable(DownloadResultCallback callback, Boolean[] result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		// A null or empty result counts as false, so nothing reloads.
		boolean isRefreshData = (result != null && result.length > 0) ? result[0].booleanValue() : false;
		if (isRefreshData) {
			callback.owner.reloadThemes();
		}
	}
}
