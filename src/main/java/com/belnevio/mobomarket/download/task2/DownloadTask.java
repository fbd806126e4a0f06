/*
 * Runnable download contract with stop control and access to response details.
 */
package com.belnevio.mobomarket.download.task2;

public interface DownloadTask {

	void execute() throws Exception;
	void stop();
	boolean isStopped();
	ResponseSource getResponseSource();
}
