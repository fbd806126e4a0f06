/*
 * A worker thread that runs its owner's doInBackground and then posts the result as message 1 to
 * the owner's handler, unless the task was cancelled while the work ran.
 */
package com.nd.calendar.almanac2;

class BackgroundThread extends Thread {
	final AsyncLoadTask owner;

	BackgroundThread(AsyncLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int result = owner.doInBackground();
		if (owner.cancelled == false) {
			owner.handler.sendMessage(owner.handler.obtainMessage(1, result, 0));
		}
	}
}
