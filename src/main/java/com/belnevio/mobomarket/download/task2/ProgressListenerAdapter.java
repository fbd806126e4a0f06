/*
 * Feeds each byte count into the tracker and forwards the tracker's total size, done bytes and
 * speed to the task listener; both position arguments are ignored.
 */
package com.belnevio.mobomarket.download.task2;

final class ProgressListenerAdapter extends LatchListener implements ProgressListener{

	
	private TaskListener sink;
	private ProgressTracker speedTracker;

	ProgressListenerAdapter(TaskListener sink,
			ProgressTracker speedTracker) {
		this.sink = sink;
		this.speedTracker = speedTracker;
	}
	@Override
	public void onProgress(long getSize, long total, long length) {
		speedTracker.addBytes(getSize);
		sink.onProgress(speedTracker.totalSize, speedTracker.doneBytes,
				speedTracker.speed);
	}
}
