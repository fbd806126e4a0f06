/*
 * Finishes the given activity on any broadcast it receives. The activity registers this receiver
 * for the close-request action in onResume and unregisters it in onPause.
 */
package com.ralrazo.scenelib.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收JS交互类中的关闭页面的广播
 */
class CloseReceiver extends BroadcastReceiver {
	final WebViewActivityForJS activity;

	CloseReceiver(WebViewActivityForJS activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
