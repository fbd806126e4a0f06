/*
 * Runs on the looper it was created on and invokes, with its stored request and state, the
 * observer carried in each EventMessage.
 */
package com.belnevio.mobomarket.download.flow;

import android.os.Handler;
import android.os.Message;

/**
 * 将事件消息分发给对应的观察者
 */
class EventHandler extends Handler {
	final EventCenter owner;

	EventHandler(EventCenter ec) {
		owner = ec;
	}

	@Override
	public void handleMessage(Message msg) {
		EventMessage eventMsg = (EventMessage) msg.obj;
		if (eventMsg != null) {
			eventMsg.getObserver().onEvent(eventMsg.getRequest(), eventMsg.getResponse());
		}
	}
}
