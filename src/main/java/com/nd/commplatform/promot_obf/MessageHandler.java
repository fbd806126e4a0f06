/*
 * Handler on a given looper that passes each message to the owner's callback. If the owner is
 * marked stopped, the message is dropped.
 */
package com.nd.commplatform.promot_obf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
	final DownloadObserver2 owner;
	MessageHandler(DownloadObserver2 owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (!this.owner.stopped)
			owner.callback.handleMessage(message);
	}
}
