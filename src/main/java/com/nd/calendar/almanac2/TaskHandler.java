package com.nd.calendar.almanac2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands an AsyncLoadTask's messages to the thread that created it: what 1 carries the result of
 * doInBackground (arg1) to onResult, what 2 a progress value (arg1) to onProgress.
 */
class TaskHandler extends Handler {
	private final AsyncLoadTask task;

	TaskHandler(AsyncLoadTask task) {
		super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			task.onResult(msg.arg1);
			break;
		case 2:
			task.onProgress(msg.arg1);
			break;
		}
	}
}
