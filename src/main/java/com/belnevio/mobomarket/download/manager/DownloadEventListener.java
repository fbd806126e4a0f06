/*
 * Callback that receives a download event type and its Intent payload from AppEventDispatcher.
 */
package com.belnevio.mobomarket.download.manager;

import android.content.Intent;

public interface DownloadEventListener {

	void onEvent(DownloadEventType type, Intent intent);
}
