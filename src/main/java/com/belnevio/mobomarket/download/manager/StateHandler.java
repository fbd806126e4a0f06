/*
 * Unwraps each posted StateMessage and passes it to its owning notifier's handleState on the
 * looper thread.
 */
package com.belnevio.mobomarket.download.manager;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
	final DownloadStateNotifier owner;

	StateHandler(DownloadStateNotifier owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a StateMessage; a null obj reaches handleState, which ignores it.
		StateMessage message = (StateMessage) msg.obj;
		owner.handleState(message);
	}

}
