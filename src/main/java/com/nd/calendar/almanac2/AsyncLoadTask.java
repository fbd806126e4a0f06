/*
 * Runs a subclass's doInBackground on a new BackgroundThread after calling onPrepare on the
 * caller's thread. Results and progress go to the Handler as messages: what 1 with the result in
 * arg1 from the worker, and what 2 with the progress in arg1 from publishProgress.
 */
package com.nd.calendar.almanac2;

import android.os.Handler;

public abstract class AsyncLoadTask {
	protected Thread worker;
	protected boolean cancelled = false;

	Handler handler = new TaskHandler(this);

	protected abstract void onPrepare();
	protected abstract int doInBackground();
	protected abstract void onResult(int result);
	protected abstract void onProgress(int progress);

	public void start() {
		onPrepare();
		worker = new BackgroundThread(this);
		worker.start();
	}

	public final void publishProgress(int progress) {
		handler.sendMessage(handler.obtainMessage(2, progress, 0));
	}

	/**
	 * Sets the flag only while the worker is still alive, so a late cancel leaves isCancelled
	 * false. The flag stops the worker from posting its result, and the interrupt only takes
	 * effect if doInBackground checks for it.
	 */
	public void cancel() {
		if (worker != null && worker.isAlive()) {
			cancelled = true;
			worker.interrupt();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
