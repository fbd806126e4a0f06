/*
 * Handler that passes every message to its callback. It uses the looper of the thread that
 * constructs it, so that thread must have one.
 */
package com.nd.commplatform.promot_obf;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final ResponseCallback callback;
	ResultHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message message) {
		callback.handleMessage(message);
	}
}
