/*
 * Passes download events from any thread to the thread whose looper this Handler was created on,
 * then to the owner's listener. Code 1 is error, 2 is finish, 3 is progress and 4 is cancel. The
 * listener is read on delivery, so events are dropped while it is null.
 */
package com.nd.commplatform.promot_obf;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	
	final DownloadObserver2 owner;

	ProgressHandler(DownloadObserver2 host) {
		this.owner = host;
	}

	public void sendFinish() {
		sendMessage(obtainMessage(2, null));
	}

	public void sendProgress(int downloaded, long current, long total) {
		// Boxed as Integer, Long and Long; handleMessage unboxes them in that order.
		sendMessage(obtainMessage(3, new Object[] {
				downloaded, current, total }));
	}

	public void sendError(Throwable e, String strUrl) {
		sendMessage(obtainMessage(1, new Object[] { e,
				strUrl }));
	}

	public void sendCancel() {
		sendMessage(obtainMessage(4, null));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 2:
			if (owner.listener != null) {
				owner.listener.onFinish();
			}
			break;
		case 3:
			Object[] data = (Object[]) msg.obj;
			if (owner.listener != null) {
				owner.listener.onProgress(((Integer) data[0]).intValue(),
						((Long) data[1]).longValue(),
						((Long) data[2]).longValue());
			}
			break;
		case 1:
			data = (Object[]) msg.obj;
			if (owner.listener != null) {
				// reportErrors picks onError with the throwable and URL, otherwise the plain
				// onFailure.
				if (owner.reportErrors) {
					owner.listener.onError((Throwable) data[0],
							(String) data[1]);
				} else {
					owner.listener.onFailure();
				}
			}
			break;
		case 4:
			if (owner.listener != null) {
				owner.listener.onCancel();
			}
			break;
		}
	}
}
