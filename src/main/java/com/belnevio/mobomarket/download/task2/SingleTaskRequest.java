/*
 * Adapts a download task to HttpCall: each attempt rebuilds the Range header from the current
 * progress, downloads, and returns null as its response.
 */
package com.belnevio.mobomarket.download.task2;

import org.apache.http.HttpResponse;

class SingleTaskRequest implements HttpCall {
    final SingleDownloadTask task;

    SingleTaskRequest(SingleDownloadTask task) {
        this.task = task;
    }

    @Override
    public HttpResponse execute() throws Exception {
        task.updateRange();
        task.downloadRange();
        return null;
    }
}
