/*
 * Downloads one URL into dir/name, keeping a serialized MultiTaskInfo config next to a
 * preallocated ".md" data file so a later run can resume. execute marks the task running and calls
 * doDownload. doDownload loads or builds the config, checks the remote size against it, then runs
 * a SingleDownloadTask on the executor while a FileWriteTask thread drains the shared block queue
 * to disk. Tasks and writer share that queue, the BlockPool and a CountDownLatch that doDownload
 * awaits twice: once for the tasks, once for the writer to stop. Failures flow to handleError,
 * which retries and may swap in the backup URL; stop sets paused and tears everything down.
 */
package com.belnevio.mobomarket.download.task2;

import android.text.TextUtils;

import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.analytics.CalendarAnalytics;
import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.util.FileUtil;
import com.belnevio.mobomarket.download.util.ProxyHttpClient;
import com.belnevio.mobomarket.download.util.TaskExecutor;
import com.belnevio.mobomarket.download.helper.Logger;
import com.belnevio.mobomarket.download.helper.NetworkModes;
import com.belnevio.mobomarket.download.helper.NetworkStatus;
import com.belnevio.mobomarket.download.helper.StorageInfo;
import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.manager.TaskUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;

public class MultiThreadDownloader implements DownloadTask {

    static final boolean DEBUG = DownloadConfig.enableNetworkLog;
    public static long retryDelay = 1000;

    /**
     * The backup gets the same space-to-%20 encoding as the primary URL; an empty backup leaves
     * backupUrl null, which makes handleError rethrow and switchToBackupUrl report -409.
     */
    public MultiThreadDownloader(String url, String backup, String dir, String name, TaskListener l) {
        this(url, dir, name, l);
        if (!TextUtils.isEmpty(backup)) {
            backup = backup.replace(" ", "%20");
            this.backupUrl = backup;
        }
    }

    public MultiThreadDownloader(String url, String dir, String name, TaskListener l) {
        super();
        // Appends this object's hashCode to the name; the result appears in the log tag and is
        // passed to each SingleDownloadTask.
        this.taskId = name + "_" + hashCode();
        this.tag = MessageFormat.format("Multi {0}", taskId);
        this.dir = dir;
        this.fileName = name;

        // Only spaces are encoded; the TaskStats built below keeps the unencoded url.
        this.url = url.replace(" ", "%20");
        this.listener = l;

        // Bounds buffered data waiting for the writer to 20 blocks, i.e. 20 × 8192 = 163840 bytes.
        queue = new ArrayBlockingQueue<DataBlock>(20);
        pool = new BlockPool();
        info = new TaskStats(url);
    }

    /**
     * 获取文件长度，-1为失败
     */
    private long fetchFileSize(String url) throws ClientProtocolException, IOException,
            InterruptedException {
        // Stays -1 unless the server answers as expected. On WAP networks a ranged GET must return
        // 206 and the total comes from Content-Range; otherwise a HEAD must return 200 with
        // Content-Length.
        long fileSize = -1;
        httpClient = ProxyHttpClient.createDefault();
        try {
            if (NetworkModes.isWapNetwork(DownloadPaths.context)) {
                HttpGet get = new HttpGet(url);
                // Asks for bytes 0 through 16384; a reply other than 206 is logged as lacking
                // resume support.
                get.addHeader("RANGE", "bytes=0-" + 16 * 1024);
                TaskUtil.applyProxy(httpClient);
                response = httpClient.execute(get);
                int code = response.getStatusLine().getStatusCode();
                if (HttpStatus.SC_PARTIAL_CONTENT == code) {
                    fileSize = TaskUtil.getContentRangeTotal(response);
                } else {
                    if (DEBUG) {
                        DebugLog.logVerbose(tag, "服务端不支持断线续传：" + String.valueOf(code));
                    }
                }
                // Aborts the GET so the partial body is not read.
                get.abort();
            } else {
                HttpHead head = new HttpHead(url);
                response = httpClient.execute(head);
                int code = response.getStatusLine().getStatusCode();
                if (HttpStatus.SC_OK == code) {
                    Header header = response.getFirstHeader("Content-Length");
                    if (header != null) {
                        // A non-numeric header makes parseLong throw, which propagates to
                        // doDownload.
                        fileSize = Long.parseLong(header.getValue());
                    } else {
                        if (DEBUG) {
                            DebugLog.logVerbose(tag, "服务端无法获取到下载");
                        }
                    }
                }
            }
            // Recorded even when the size is -1, as long as no exception was thrown.
            info.setTag(httpClient.getRemoteAddress());
            info.setResponse(response);
        } finally {
            // Runs on every path; nulling the field keeps stopAll from shutting down a client that
            // has already finished.
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
        return fileSize;
    }

    /**
     * 创建配置信息
     *
     * @param fileSize 文件大小
     */
    private MultiTaskInfo createConfig(long fileSize) {
        // Builds a single segment covering the whole file, [0, fileSize), with id 1 because the
        // counter starts at 0. blockSize equals the total.
        MultiTaskInfo info = new MultiTaskInfo();
        AtomicInteger counter = new AtomicInteger(0);
        info.totalSize = fileSize;
        info.blockSize = fileSize;
        SingleTaskInfo task = new SingleTaskInfo();
        task.taskId = counter.incrementAndGet();
        task.beginPos = 0;
        task.endPos = fileSize;
        task.haveDoneSize = 0;
        info.taskInfo = task;
        return info;
    }

    public static MultiTaskInfo loadConfig(final File configFile) {
        // Any failure, whether missing file, corrupt stream or wrong class, is logged and yields
        // null, which doDownload treats as unusable and deletes both files.
        MultiTaskInfo config = null;
        ObjectInputStream reader = null;
        try {
            reader = new ObjectInputStream(new FileInputStream(configFile));
            config = (MultiTaskInfo) reader.readObject();
        } catch (Exception e) {
            DebugLog.logException("Multi", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    private void updateInfo(SingleDownloadTask task) {
        // Copies the task's URL, error code, timing and response plus the tracker's speed and
        // window bytes into the shared TaskStats.
        info.setTag(task.getUrl());
        info.setSpeed(progress.speed);
        info.setRetries(task.errorCode);
        info.setTotal(progress.windowBytes);
        info.setStartTime(task.connectionMonitor.startTime);
        info.setElapsed(task.connectionMonitor.elapsed);
        info.setResponse(task.response);
    }

    public static void saveConfig(final File configFile, MultiTaskInfo config) {
        // Overwrites the file; exceptions are only logged, so callers cannot tell whether the save
        // worked. Flush happens before close in the finally block.
        ObjectOutputStream writer = null;
        try {
            writer = new ObjectOutputStream(new FileOutputStream(configFile));
            writer.writeObject(config);
        } catch (Exception e) {
            DebugLog.logException("Multi", e);
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * retryCount persists across calls. For other codes: at count 1 the same URL is retried, and
     * at count 2 the backup is swapped in and backupUrl cleared. At count 3 the empty-backup check
     * rethrows. For -406/-407 the swap happens at count 3. For -14 and -411 the method returns
     * without retrying or rethrowing. When ex1 is null and there is no backup, throw raises
     * NullPointerException.
     */
    private void handleError(Exception ex1) throws Exception {
        if (ex1 != null) {
            Logger.debug("NewIPDownload", "出现下载异常：" + ex1.toString());
        }
        if (TextUtils.isEmpty(backupUrl)) {
            Logger.info("NewIPDownload", "无备份地址");
            throw ex1;
        }
        retryCount++;
        // doDownload calls handleError itself when a task fails, so retries nest recursively on
        // the stack, with retryCount bounding the depth.
        int errorCode = TaskUtil.getErrorCode(ex1);
        // -14 和 -411 不再重试
        if (errorCode != -14 && errorCode != -411) {
            switch (errorCode) {
                case -407:
                case -406:
                    Logger.debug("NewIPDownload", "使用备份地址开始下载：" + backupUrl);
                    if (retryCount > 2) {
                        useBackupUrl();
                    }
                    doDownload();
                    break;
                default:
                    if (retryCount > 3) {
                        throw ex1;
                    }
                    if (retryCount >= 2) {
                        useBackupUrl();
                    }
                    doDownload();
                    break;
            }
        }
    }

    private boolean setState(final int state) {
        // Returns true only on an actual change, which is how execute refuses to start a second
        // run while one is RUNNING.
        if (this.state != state) {
            this.state = state;
            return true;
        }
        return false;
    }

    private void downloadWithRetry() throws Exception {
        // Only the first attempt's exception is caught here; exceptions from retries started
        // inside handleError propagate to execute.
        try {
            doDownload();
        } catch (Exception e) {
            handleError(e);
        }
    }

    private void switchToBackupUrl() throws Exception {
        // Reached when the remote size is not positive and no swap has happened yet. Calls 1 and 2
        // retry the same URL, and call 3 swaps in the backup and sets lastUrl, after which
        // doDownload reports -409 instead of coming back here.
        retryCount++;
        if (TextUtils.isEmpty(backupUrl)) {
            Logger.info("NewIPDownload", "无备份地址");
            // Reported without an exception, so execute sees a normal return and moves RUNNING to
            // STOPPED.
            listener.onError(-409, null);
            return;
        }
        Logger.debug("NewIPDownload", "使用备份地址开始下载：" + backupUrl);
        if (retryCount > 2) {
            useBackupUrl();
        }
        doDownload();
    }

    private void useBackupUrl() {
        // A non-null lastUrl marks the swap as done, and clearing backupUrl makes the next
        // handleError rethrow instead of retrying.
        lastUrl = url;
        url = backupUrl;
        backupUrl = null;
    }

    private void resetState() {
        // Gives each attempt empty progress and buffers; pool.reset also clears the prefilled flag
        // so prefill(40) repopulates.
        progress.reset();
        queue.clear();
        pool.reset();
    }

    private boolean stopAll() {
        // Snapshots are taken before clearQueues so the dropped waiting tasks can still be
        // counted.
        ArrayList<Runnable> working = executor.getWorkingTasks();
        ArrayList<Runnable> waiting = executor.getWaitingTasks();
        executor.clearQueues();

        for (Runnable task : working) {
            if (task instanceof SingleDownloadTask) {
                ((SingleDownloadTask) task).cancel();
            }
        }
        // Dropped tasks will never run or report a state, so the latch is counted down once for
        // each of them to let doDownload's await return.
        for (int size = waiting.size(); size > 0; size--) {
            latch.countDown();
        }

        if (worker != null && worker.isWriting()) {
            worker.cancel();
        }
        queue.clear();
        pool.reset();
        // Read into a local because fetchFileSize may null the field in its finally block between
        // the check and the call.
        ProxyHttpClient client = httpClient;
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
        return true;
    }

    private void doDownload() throws Exception {
        // Each attempt, recursive retries included, starts from fresh buffers and fires onStart
        // again.
        resetState();
        listener.onStart();

        // name.md.cfg holds the resume config and name.md the partial data; name.md is renamed to
        // name on success.
        String configFileName = fileName + ".md.cfg";
        String downaloadFileName = fileName + ".md";

        final File configFile = new File(dir, configFileName);
        final File downloadFile = new File(dir, downaloadFileName);
        long filesize = -1;
        if (FileUtil.fileExists(configFile)) {
            if (DEBUG) {
                DebugLog.logInfo(tag, "读取配置");
            }
            // The config field survives between attempts, so a retry with no file on disk goes
            // straight to the existing-config branch below.
            config = loadConfig(configFile);
            if (config == null) {
                configFile.delete();
                downloadFile.delete();
                // If deletion through the relative path left the file in place, it is retried
                // through the absolute path.
                if (FileUtil.fileExists(configFile)) {
                    configFile.getAbsoluteFile().delete();
                    downloadFile.getAbsoluteFile().delete();
                }
            }
        }


        if (config == null) {

            if (DEBUG) {
                DebugLog.logInfo(tag, "获取网络大小");
            }

            try {
                filesize = fetchFileSize(url);
            } catch (Exception e) {
                // A failure caused by stop closing the connection is swallowed, so a pause is not
                // reported as an error.
                if (!paused) {
                    throw e;
                } else {
                    return;
                }
            }
            // A size of 0 or -1 triggers a switch toward the backup if none has happened yet
            // (lastUrl null); after a swap it reports -409.
            if (filesize <= 0) {
                if (lastUrl != null) {
                    listener.onError(-409, null);
                } else {
                    switchToBackupUrl();
                }
                return;
            }
            if (DEBUG) {
                DebugLog.logInfo(tag, "初始化配置数据");
            }
            config = createConfig(filesize);
            // Captured before createFileSafely so the -411 message can include that call's
            // Exception or Integer code.
            Object result = FileUtil.createFileResult(configFile);
            if (!FileUtil.createFileSafely(configFile)) {
                // If creation reports failure but the file exists anyway, the config is still
                // saved and the download goes on.
                if (FileUtil.fileExists(configFile)) {
                    saveConfig(configFile, config);
                } else {
                    long spaceLeft = 0;
                    // Free space is measured on external storage when an SD card is mounted,
                    // otherwise on the data partition.
                    if (NetworkStatus.isSdCardMounted()) {
                        spaceLeft = StorageInfo.getExternalFreeSpace();
                    } else {
                        spaceLeft = StorageInfo.getDataFreeSpace();
                    }
                    String msg = null;
                    if (result instanceof Exception) {
                        msg = ((Exception) result).toString() + "_"
                                + ((Exception) result).getMessage() + "_" +
                                "Space:" + String.valueOf(spaceLeft) + "_" +
                                "Size:" + String.valueOf(filesize);
                    } else if (result instanceof Integer) {
                        msg = "ErrorCode:" + ((Integer) result).toString() + "_" +
                                "Space:" + String.valueOf(spaceLeft) + "_" +
                                "Size:" + String.valueOf(filesize);
                    }
                    listener.onError(-411,
                            msg);
                    return;
                }
            } else {
                saveConfig(configFile, config);
            }
        } else {
            // Resume path: the size is fetched again, and here an exception propagates whether or
            // not the task is paused.
            filesize = fetchFileSize(url);
            if (filesize <= 0) {
                if (lastUrl != null) {
                    listener.onError(-409, null);
                } else {
                    switchToBackupUrl();
                }
                return;
            } else if (filesize != config.totalSize) {
                config = null;
                if (FileUtil.fileExists(configFile)) {
                    configFile.delete();
                    downloadFile.delete();
                    if (FileUtil.fileExists(configFile)) {
                        configFile.getAbsoluteFile().delete();
                        downloadFile.getAbsoluteFile().delete();
                    }
                }
                doDownload();
                return;
            }
        }

        if (DEBUG) {
            DebugLog.logInfo(tag, config.toString());
        }

        // A stop during setup ends the attempt before any task is submitted.
        if (paused) {
            return;
        }
        long totalSize = config.totalSize;
        long donesize = 0;
        SingleTaskInfo task = config.taskInfo;
        donesize = task.haveDoneSize;

        if (!FileUtil.fileExists(downloadFile)) {
            long avilable = 0;
            // accept turns false only when getAvailableSize succeeds, so if free space cannot be
            // measured the check below is skipped.
            boolean accept = true;
            try {
                avilable = FileUtil.getAvailableSize(downloadFile.getParent());
                accept = false;
            } catch (Exception e) {

            }

            // The -14 code is also one that handleError never retries.
            if (!accept && !TaskUtil.isProgressAcceptable(totalSize, donesize, avilable)) {
                String errorMsg = "Space:" +
                        String.valueOf(NetworkStatus.isSdCardMounted() ? StorageInfo
                                .getExternalFreeSpace() : StorageInfo.getDataFreeSpace())
                        + "_" + "TotalSize:" + String.valueOf(totalSize)
                        + "_" + "DoneSize" + String.valueOf(donesize);
                listener.onError(-14,
                        errorMsg);
                return;
            }
            // Reserves the full totalSize for the data file up front.
            FileUtil.allocateFile(downloadFile, totalSize);
        }

        progress.init(donesize, totalSize);
        // This local shadows the listener field, which is why the rest of the method reaches the
        // TaskListener through this.listener.
        LatchListener listener = new LatchListener();

        // 40 blocks × 8192 bytes = 327680 bytes; skipped if already prefilled since the last
        // reset.
        pool.prefill(40);

        ArrayList<SingleDownloadTask> tasks = new ArrayList<SingleDownloadTask>();

        // A task is created only if bytes remain. For example, beginPos 0, endPos 1000 and
        // haveDoneSize 1000 create none, countnum is 0 and latch.await returns at once.
        if (!(task.haveDoneSize >= (task.endPos - task.beginPos))) {
            SingleDownloadTask tast = new SingleDownloadTask(task.taskId, url, task.beginPos, task.endPos, task.haveDoneSize, queue, taskId, pool);
            tast.setListener(listener);
            tasks.add(tast);
        } else {
            if (DEBUG) {
                DebugLog.logInfo(tag, task.toString());
            }
        }


        final int countnum = tasks.size();
        if (DEBUG)
            DebugLog.logInfo(tag, MessageFormat.format("共{0}，已完成{1}，合计任务{2}", totalSize, donesize, countnum));
        // One count per task; each task's LatchListener counts it down when the task reaches state
        // 2, 3 or 4.
        latch = new CountDownLatch(countnum);
        listener.setLatch(latch);


        progress.resetSpeed();
        worker = new FileWriteTask(this, downloadFile.getAbsolutePath(), queue, config,
                configFile, pool, tasks);
        worker.setListener(new ProgressListenerAdapter(this.listener, progress));
        // The writer starts before any task is submitted, so the bounded queue already has a
        // consumer when blocks arrive.
        THREAD_FACTORY.newThread(worker).start();

        // Records an analytics event on every attempt, retries included.
        CalendarAnalytics.trackEvent(CalendarApp.appContext, 600000);

        for (SingleDownloadTask task1 : tasks) {
            // The executor has two threads; with the single task only one is used.
            executor.execute(task1);
        }

        try {
            DebugLog.logInfo(tag, "wait..");
            // Interruption is swallowed and the method carries on as if the tasks had finished.
            latch.await();
            DebugLog.logInfo(tag, "continu..");
        } catch (InterruptedException e) {
        }

        // Only the first task's figures are copied into the stats.
        if (countnum > 0) {
            SingleDownloadTask task0 = tasks.get(0);
            if (task0 != null) {
                updateInfo(task0);
            }
        }

        if (paused) {
            return;
        }

        // A fresh one-count latch replaces the task latch; doDownload waits until the writer
        // signals it, so the checks below run after writing stops.
        latch = new CountDownLatch(1);
        worker.stop(latch);

        try {
            latch.await();
        } catch (InterruptedException e) {
        }


        boolean failed = false;
        Exception ex = null;
        // Only the first failed task's exception is kept.
        for (SingleDownloadTask tast : tasks) {
            if (tast.isFailed()) {
                failed = true;
                ex = tast.getException();
                break;
            }
        }

        if (DEBUG) {
            DebugLog.logInfo(tag, MessageFormat.format("任务结束，共{0}，已完成{1}", progress.totalSize,
                    progress.doneBytes));
        }
        if (paused) {
            return;
        }
        if (failed) {
            // May recurse into doDownload, so a retry runs inside this call.
            handleError(ex);
            return;
        }
        // The config is removed once no task failed, whether or not the byte count matches.
        configFile.delete();

        // The config's task progress decides the outcome: equal to totalSize renames .md to the
        // final name and calls onFinish, otherwise error -19 is reported.
        if (totalSize == task.haveDoneSize) {
            if (DEBUG) {
                DebugLog.logDebug(tag, "通知成功");
            }
            downloadFile.renameTo(new File(dir, fileName));
            this.listener.onFinish();
        } else {
            if (DownloadConfig.enableDiskLog) {
                DebugLog.logVerbose(tag,
                        MessageFormat.format("网络读写错误：{0}\n文件大小:{1}\n下载后文件大小：{2}",
                                url, totalSize, task.haveDoneSize)
                );
            }
            this.listener.onError(-19, null);
        }

    }

    @Override
    public void execute() throws Exception {
        // A second execute while RUNNING finds no state change and only logs.
        if (setState(STATE_RUNNING)) {
            if (DEBUG) {
                DebugLog.logDebug(tag, "开始任务");
            }

            try {
                downloadWithRetry();
            } catch (Exception e) {
                // Exceptions caused by a stop are suppressed; otherwise the state becomes ERROR
                // and the code is derived by TaskUtil.
                if (!paused) {
                    if (DEBUG) {
                        DebugLog.logException(tag, e);
                    }
                    state = STATE_ERROR;
                    listener.onError(TaskUtil.getErrorCode(e), e.toString());
                    if (DEBUG) {
                        DebugLog.logDebug(tag, "通知错误");
                    }
                }
            } finally {
                // Drains any remaining count so no thread stays blocked on await.
                if (latch != null) {
                    while (latch.getCount() > 0) {
                        latch.countDown();
                    }
                }
                resetState();
                // Cancels a writer that is still writing.
                if (worker != null && worker.isWriting()) {
                    worker.cancel();
                }
            }

            // paused is cleared here, and the state becomes STOPPED, so a later execute can change
            // state to RUNNING and resume.
            if (paused) {
                state = STATE_STOPPED;
                paused = false;
                listener.onPause();
                if (DEBUG) {
                    DebugLog.logDebug(tag, "通知暂停");
                }
            } else if (state == STATE_RUNNING) {
                state = STATE_STOPPED;
            }

            if (DEBUG) {
                DebugLog.logDebug(tag, "任务结束");
            }
        } else {
            if (DEBUG) {
                DebugLog.logError(tag, "正在下载");
            }
        }
    }

    @Override
    public void stop() {
        // Any state other than STOPPED sets paused before the teardown, so the running doDownload
        // sees it at its checkpoints and returns without reporting errors.
        if (state != STATE_STOPPED) {
            paused = true;
            stopAll();
        } else {
            if (DEBUG) {
                DebugLog.logError(tag, "已暂停");
            }
        }
    }

    @Override
    public boolean isStopped() {
        // True for IDLE, STOPPED and ERROR.
        return state != STATE_RUNNING;
    }

    /**
     * Set only while fetchFileSize runs; stopAll reads it to cut that request short.
     */
    ProxyHttpClient httpClient;
    private HttpResponse response;
    boolean paused = false;
    private String tag = "";
    /**
     * Kept across retries within one execute; doDownload sets it to null when the saved data must
     * be discarded.
     */
    private MultiTaskInfo config;
    private String url;
    private String backupUrl;
    private String taskId = "";
    private CountDownLatch latch;
    private ProgressTracker progress = new ProgressTracker();
    private String dir;
    private String fileName;
    private int state = STATE_IDLE;
    private BlockingQueue<DataBlock> queue = null;
    private BlockPool pool = null;
    /**
     * Shared by handleError and switchToBackupUrl, so both kinds of retry count toward the same
     * thresholds.
     */
    private int retryCount = 0;
    private FileWriteTask worker;
    private TaskStats info;
    /**
     * Non-null once the backup URL has replaced the primary one.
     */
    private String lastUrl;
    TaskListener listener;
    private TaskExecutor executor = new TaskExecutor(THREAD_FACTORY, tag, 2);
    /**
     * Static and shared by every downloader, so thread numbers keep increasing across instances.
     */
    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();
    static final int STATE_IDLE = 0;
    static final int STATE_RUNNING = 1;
    static final int STATE_STOPPED = 2;
    static final int STATE_ERROR = 3;

    @Override
    public ResponseSource getResponseSource() {
        // Always returns the same TaskStats, whose contents change as fetchFileSize and updateInfo
        // run.
        return info;
    }
}
