/*
 * Wraps AppInstallTask.collectDownloadInfo as an HttpCall so HttpRetryHandler can run it; it
 * always returns null.
 */
package com.belnevio.mobomarket.download.task3;

import com.belnevio.mobomarket.download.task2.HttpCall;

import org.apache.http.HttpResponse;

class CollectInfoCallable implements HttpCall {
	final AppInstallTask task;
	
	CollectInfoCallable(AppInstallTask task) {
		this.task = task;
	}

	@Override
	public HttpResponse execute() throws Exception {
		task.collectDownloadInfo();
		return null;
	}
}
