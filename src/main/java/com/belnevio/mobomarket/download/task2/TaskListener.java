/*
 * Download lifecycle callbacks: start, progress with byte counts and speed, error with code and
 * message, finish and pause.
 */
package com.belnevio.mobomarket.download.task2;

public interface TaskListener {
	
	public void onStart();
	public void onProgress(long completeBytes, long totalBytes, double speed);
	public void onError(int errorCode, String errorMessage);
	public void onFinish();	
	public void onPause();
}
