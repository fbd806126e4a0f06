package com.nd.commplatform.promot_obf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
	final DownloadObserver2 owner;
	MessageHandler(DownloadObserver2 owner, Looper paramLooper) {
		super(paramLooper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Messages that arrive after the owner has stopped are dropped, not replayed later.
		if (!this.owner.stopped)
			owner.callback.handleMessage(paramMessage);
	}
}
