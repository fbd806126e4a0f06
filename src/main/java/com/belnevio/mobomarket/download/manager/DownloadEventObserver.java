/*
 * Same callback shape as the listener; AppEventDispatcher calls observers before listeners.
 */
package com.belnevio.mobomarket.download.manager;

import android.content.Intent;

public interface DownloadEventObserver {
	void onEvent(DownloadEventType type, Intent intent);
}
