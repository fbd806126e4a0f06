package com.nd.commplatform.promot_obf;

/**
 * Told when the download list of DownloadManager2 changes.
 */
public interface DataChangeListener {
	void onDataChanged();
}
