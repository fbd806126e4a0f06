/*
 * Supplies the executor's worker threads; each runs the given task under the shared name "Download
 * Thread" with no other settings changed.
 */
package com.belnevio.mobomarket.download.manager;

import java.util.concurrent.ThreadFactory;

/**
 * 线程工厂，用于生产线程任务。
 * 
 * @see ThreadFactory
 */
class DownloadThreadFactory implements ThreadFactory {

    final DownloadTaskManager manager;

    DownloadThreadFactory(DownloadTaskManager manager) {
        this.manager = manager;
    }


    /**
     * 创建线程。
     * 
     * @param r
     *            目标任务。
     */
    @Override
    public Thread newThread(Runnable r) {
        // All threads share one name, so thread dumps cannot tell them apart by name.
        return new Thread(r, "Download Thread");
    }
}
