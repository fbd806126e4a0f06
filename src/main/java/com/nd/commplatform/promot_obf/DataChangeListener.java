package com.nd.commplatform.promot_obf;

/**
 * Told when the download list of GameDownloadManager changes.
 */
public interface DataChangeListener {
	void onDataChanged();
}
