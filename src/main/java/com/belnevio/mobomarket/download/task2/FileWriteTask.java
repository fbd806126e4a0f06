/*
 * Drains DataBlocks from a shared queue on one worker thread and writes each at its file offset,
 * adds its length to the matching SingleTaskInfo's done count, and returns the block to the pool.
 * The listener hears of each written block, and saveConfig stores progress at most about once a
 * second and again when the loop ends. Free space is checked on the first block and later only
 * after a long gap; low space marks the controller paused, cancels the first single task and
 * reports -14. stop and cancel set the stop flag and interrupt the worker, which then drains what
 * is still queued before exiting. Interrupts only reach the worker when it entered through run,
 * which records the thread.
 */
package com.belnevio.mobomarket.download.task2;

import android.util.SparseArray;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.helper.StorageInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;

/**
 * 文件写任务
 */
final class FileWriteTask implements Runnable {
    private BlockingQueue<DataBlock> dataQueue;
    private BlockPool bufferPool;

    private boolean stopped;

    private MultiTaskInfo info;
    /**
     * Keyed by task id and filled only in the constructor, so every block's index must equal
     * info.taskInfo.taskId for the done count to be updated.
     */
    SparseArray<SingleTaskInfo> taskInfos;
    ProgressListener listener;
    private SingleDownloadTask singleTask;
    final MultiThreadDownloader controller;

    private Thread workerThread;

    private File file;

    private String filePath;

    /**
     * 1 while runWrite is inside writeData, 0 otherwise; isWriting reads it.
     */
    private int state;

    /**
     * Set by stop and counted down once writing has ended, so the caller can wait for the queue to
     * drain and the file to close.
     */
    private CountDownLatch finishLatch;

    FileWriteTask(MultiThreadDownloader controller, String filePath, BlockingQueue dataQueue, MultiTaskInfo info,
                  File file, BlockPool bufferPool, ArrayList singleTasks) {
        this.controller = controller;
        this.workerThread = null;
        this.state = 0;
        this.stopped = false;
        taskInfos = new SparseArray<SingleTaskInfo>();
        this.filePath = filePath;
        this.dataQueue = dataQueue;
        this.info = info;
        this.file = file;
        this.bufferPool = bufferPool;
        if (singleTasks != null && !singleTasks.isEmpty()) {
            // Only the first task is kept; it is the one cancelled when space runs low.
            singleTask = (SingleDownloadTask) singleTasks.get(0);
        }
        taskInfos.append(info.taskInfo.taskId, info.taskInfo);
    }

    /**
     * The listener is called with no null check, so setListener must run before run.
     */
    private void setState(int state) {
        this.state = state;
        listener.onStateChanged(state);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike cancel, also hands over a latch that runWrite counts down when writing ends.
     */
    public void stop(CountDownLatch latch) {
        this.stopped = true;
        this.finishLatch = latch;
        if (workerThread != null)
            workerThread.interrupt();
    }

    public boolean isWriting() {
        return state == 1;
    }

    public void runWrite() {
        // 1: writing, 0: idle
        setState(1);
        try {
            writeData();
        } catch (IOException e) {
            if (MultiThreadDownloader.DEBUG) {
                DebugLog.logInfo("FileWriteTask", "读线程异常");
            }
            if (e != null) {
                DebugLog.logException("DownThreadTask", e);
            }
        } finally {
            setState(0);
        }
        // Reached even after writeData threw, so a caller waiting on the latch is still released.
        if (finishLatch != null) {
            finishLatch.countDown();
        }
    }

    public void cancel() {
        stopped = true;
        if (workerThread != null)
            workerThread.interrupt();
    }

    void writeData() throws IOException {
        RandomAccessFile out = null;
        long lastSaveTime;
        long lastCheckTime;
        boolean spaceErrorReported = false;
        try {
            out = new RandomAccessFile(filePath, "rw");
            lastSaveTime = System.currentTimeMillis();
            boolean needCheckSpace = true;
            lastCheckTime = System.currentTimeMillis();
            long remainSpace;
            while (true) {
                DataBlock v = null;
                try {
                    // After a stop, poll without blocking so blocks still queued get written; the
                    // first empty poll clears the flag and leaves the loop.
                    if (stopped) {
                        v = dataQueue.poll();
                        if (v == null) {
                            stopped = false;
                            break;
                        }
                    } else {
                        v = dataQueue.take();
                    }
                } catch (InterruptedException e) {
                    if (stopped) {
                        continue;
                    } else {
                        break;
                    }
                }
                // Seeking to each block's own offset lets blocks from different positions arrive
                // in any order.
                out.seek(v.offset);
                out.write(v.buffer, 0, (int) v.length);
                taskInfos.get(v.index).haveDoneSize += v.length;
                if (listener != null) {
                    listener.onProgress(v.length, 0, 0);
                }
                // Handed back only after its bytes are written, since the pool may give the buffer
                // out again.
                bufferPool.release(v);
                long now = System.currentTimeMillis();
                // True for the first block, then only once more than thirty times retryDelay has
                // passed since the last check.
                if (needCheckSpace || ((now - lastCheckTime) > MultiThreadDownloader.retryDelay * 30)) {
                    needCheckSpace = false;
                    lastCheckTime = System.currentTimeMillis();
                    remainSpace = StorageInfo.getExternalFreeSpace();
                    // At 10 * 1024 = 10240 or less from getExternalFreeSpace, the download is
                    // paused and cancelled and -14 is reported. The return skips the final
                    // saveConfig, and the finally block does not report -14 again.
                    if (remainSpace <= 10 * 1024) {
                        String info = "Space:" + String.valueOf(remainSpace);
                        if (singleTask != null) {
                            controller.paused = true;
                            singleTask.cancel();
                        }
                        // -14: not enough free space
                        spaceErrorReported = true;
                        controller.listener.onError(-14, info);
                        return;
                    }
                }
                // Limits config writes to about one per second while blocks keep arriving.
                if (System.currentTimeMillis() - lastSaveTime > 1000) {
                    MultiThreadDownloader.saveConfig(file, info);
                    lastSaveTime = System.currentTimeMillis();
                }
            }
            // Reached after a drain or an interrupt without the stop flag; stores the final
            // counts.
            MultiThreadDownloader.saveConfig(file, info);
        } finally {
            if (out != null) {
                out.close();
            }
            // Runs after an IOException as well, so a failure with 10240 or fewer bytes free still
            // reports -14, but not a second time.
            long remainSpace = StorageInfo.getExternalFreeSpace();
            if (!spaceErrorReported && remainSpace <= 10 * 1024) {
                String info = "Space:" + String.valueOf(remainSpace);
                controller.listener.onError(-14, info);
            }
        }

    }

    @Override
    public void run() {
        if (MultiThreadDownloader.DEBUG) {
            DebugLog.logDebug("FileWriteTask", "开启读线程");
        }
        // Recorded before writing so stop and cancel have a thread to interrupt.
        this.workerThread = Thread.currentThread();
        runWrite();
        if (MultiThreadDownloader.DEBUG) {
            DebugLog.logDebug("FileWriteTask", "写线程关闭");
        }
    }


}
