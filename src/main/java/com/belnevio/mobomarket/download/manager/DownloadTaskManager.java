package com.belnevio.mobomarket.download.manager;

import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.AppTaskState;
import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;
import com.belnevio.mobomarket.download.task3.AppInstallTask;
import com.belnevio.mobomarket.download.task3.DownloadTask;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.TaskExecutor;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps one task per info.getTaskKey() in insertion order, runs them on its executor and forwards
 * every state change to the single listener.
 */
public class DownloadTaskManager implements TaskStateListener {

    public static final String TAG = DownloadTaskManager.class.getSimpleName();

    private static final boolean debugEnabled = DownloadConfig.enableNetworkLog;

    private static DownloadTaskManager instance;

    private TaskExecutor executor;

    Map<String, DownloadTask<?, ?>> taskMap = new LinkedHashMap<String, DownloadTask<?, ?>>();

    /**
     * Counts states 10 to 19, one slot each at index state - 10.
     */
    private int[] stateCounts = new int[10];

    TaskStateListener listener;

    DownloadTaskManager() {
        ThreadFactory threadFactory = new DownloadThreadFactory(this);
        executor = new TaskExecutor(threadFactory, "DownloadExcutor", 2);
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /**
     * Results: -10 for null info, validate()'s own nonzero code, -410 when createTask gives no
     * task, otherwise enqueueTask's result. enqueueExecutor goes straight through to enqueueTask, so
     * true submits the task to the executor and false only sets state 14.
     */
    public int submitRequest(TaskInfo info, boolean enqueueExecutor) {
        int result = 0;
        if (info == null) {
            if (DownloadConfig.enableNetworkLog) {
                DebugLog.logError(TAG, "参数为空");
            }
            result = -10;
        } else {
            // 1.验证是否通过
            result = info.validate();
            if (result != 0) {
                if (DownloadConfig.enableNetworkLog) {
                    DebugLog.logError(TAG, "验证信息不通过:" + info.toString());
                }
            } else {

                // 2.动态增加一些任务执行需要的参数
                info.prepare();

                // 3.创建任务
                DownloadTask<?, ?> task = createTask(info);
                if (task == null) {
                    result = -410;
                } else {

                    // 4.使任务入队列,或更改状态
                    result = enqueueTask(task, enqueueExecutor);
                }

            }
        }
        return result;
    }

    /**
     * Results: 2 when the stored task is already running and is left as it is; 1 when the stored
     * task is queued again or only marked; 0 when the new task is stored; -11 when
     * getDownloadedSize(), which saves the task's row, fails.
     * When a task with the same key exists, the task passed in is dropped.
     */
    public synchronized int enqueueTask(DownloadTask<?, ?> task,
            boolean enqueueExecutor) {
        TaskInfo info = task.getInfo();
        // 1.本地查找该任务是否存在，如果存在，则直接添加到回调获取状态，如果不存在，则入队列
        DownloadTask<?, ?> coTask = findTask(info);
        int result = 0;
        if (coTask != null) {
            TaskInfo coInfo = coTask.getInfo();
            if (DownloadConfig.enableNetworkLog) {
                DebugLog.logDebug(TAG, "已存在该任务:" + coInfo.toString());
            }

            // 如果任务已在运行队列中，则不再入队列
            if (executor.containsTask(coTask)) {
                if (DownloadConfig.enableNetworkLog) {
                    DebugLog.logDebug(TAG, "该任务正在下载:" + coInfo.toString());
                }
                coTask.getState().setCallback(this);
                result = 2;
            } else {

                coTask.getState().setCallback(this);

                // 如果任务不在运行队列中，看是否需要入队列
                if (enqueueExecutor) {
                    // process() runs before the state change and the resubmit, so the executor sees
                    // the reset task.
                    coTask.process();
                    coTask.getState().updateState(11, coTask);
                    executor.execute(coTask);

                    if (DownloadConfig.enableNetworkLog) {
                        DebugLog.logDebug(TAG, "加入到下载队列中:" + coInfo.toString());
                    }
                } else {
                    coTask.getState().updateState(14, coTask);
                }

                result = 1;
            }
        } else {

            // 创建任务，并更新状态
            if (task.getDownloadedSize() == 0) {
                task.getState().setCallback(this);
                synchronized (taskMap) {
                    taskMap.put(info.getTaskKey(), task);
                }

                // 入队列
                if (enqueueExecutor) {
                    task.getState().updateState(11, task);
                    executor.execute(task);
                } else {
                    task.getState().updateState(14, task);
                }
            } else {
                result = -11;
                if (DownloadConfig.enableErrorLog) {
                    DebugLog.logError(TAG, "创建任务失败:" + info.toString());
                }
            }
        }
        return result;
    }

    /**
     * Infos with no stored task are skipped. Every task is cancelled in the executor before any
     * getPriority() (stop) call. A failed stop is only logged, and the result is always 0.
     */
    public int stopTasks(List<TaskInfo> list) {
        LinkedList<DownloadTask<?, ?>> taskPool = new LinkedList<DownloadTask<?, ?>>();

        // 查找出任务
        for (TaskInfo info : list) {
            DownloadTask<?, ?> download = findTask(info);
            if (download != null) {
                taskPool.add(download);
            }
        }

        // 更改状态
        for (DownloadTask<?, ?> download : taskPool) {
            executor.removeTask(download);
        }

        for (DownloadTask<?, ?> download : taskPool) {
            if (download.getPriority() != 0) {
                if (DownloadConfig.enableNetworkLog) {
                    DebugLog.logError(TAG, "停止请求失败:" + download.getInfo().toString());
                }
            }
        }

        return 0;
    }

    /**
     * Only AppTaskInfo yields a task, and each one gets its own new AppTaskState. Any
     * other type gives null.
     */
    public DownloadTask<?, ?> createTask(TaskInfo info) {
        DownloadTask<?, ?> task = null;
        if (info instanceof AppTaskInfo) {
            AppTaskInfo realInfo = (AppTaskInfo) info;
            task = new AppInstallTask(realInfo, new AppTaskState());
        }
        return task;
    }

    /**
     * Only states below 20 are counted. For example, 14 goes to index 4. A count never drops below
     * 0. A state below 10 throws ArrayIndexOutOfBoundsException.
     */
    public void updateStateCount(int stateOld, int stateNew) {
        if (stateOld != stateNew) {
            if (stateOld < 20 && stateCounts[stateOld - 10] > 0) {
                stateCounts[stateOld - 10]--;
            }
            if (stateNew < 20) {
                stateCounts[stateNew - 10]++;
            }
        }
    }

    @Override
    public void onStateChanged(TaskInfo info, TaskState modelOld) {
        if (listener != null) {
            listener.onStateChanged(info, modelOld);
        }
    }

    public void setListener(TaskStateListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to fileList without clearing it. If listFiles returns null, for example when the
     * directory is missing, nothing is added.
     */
    public void collectFiles(ArrayList<File> fileList, FilenameFilter filter,
            String path) {
        File dir = new File(path);
        File[] files = dir.listFiles(filter);
        if (files != null) {
            for (File f : files) {
                fileList.add(f);
            }
        }
    }

    /**
     * info must not be null. The lookup is by key only.
     */
    public DownloadTask<?, ?> findTask(TaskInfo info) {
        String key = info.getTaskKey();
        return taskMap.get(key);
    }

    public void stopAllTasks() {
        synchronized (taskMap) {
            TaskUtil.loadAppTasks(taskMap);
        }

    }

    /**
     * Collects every task not in states 14 to 17 under the taskMap lock, then stops them after the
     * lock is released.
     */
    public void pauseAllTasks() {
        if (DownloadConfig.enableNetworkLog) {
            DebugLog.logDebug(TAG, "请求暂停所有任务");
        }
        final ArrayList<TaskInfo> infos = new ArrayList<TaskInfo>();
        synchronized (taskMap) {
            Set<Entry<String, DownloadTask<?, ?>>> entrys = taskMap.entrySet();
            for (Entry<String, DownloadTask<?, ?>> entry : entrys) {
                DownloadTask<?, ?> task = entry.getValue();
                Object t = task.getState();
                // Assumes every model is a TaskState; any other type throws
                // ClassCastException.
                int state = ((TaskState) t).getState();
                switch (state) {
                case 14:
                case 15:
                case 16:
                case 17:
                    continue;
                default:
                    infos.add(task.getInfo());
                }
            }

        }
        stopTasks(infos);
    }

    /**
     * Enqueues every task except those in states 15 and 17, including states 14 and 16.
     */
    public synchronized void resumeTasks() {
        synchronized (taskMap) {
            try {
                Set<Entry<String, DownloadTask<?, ?>>> entrys = taskMap.entrySet();
                for (Entry<String, DownloadTask<?, ?>> entry : entrys) {
                    DownloadTask<?, ?> task = entry.getValue();
                    Object t = task.getState();
                    int state = ((TaskState) t).getState();

                    boolean enqueue = true;
                    switch (state) {
                    case 15:
                    case 17:
                        enqueue = false;
                        break;
                    }
                    if (enqueue) {
                        ((TaskState) t).setCallback(this);
                        enqueueTask(task, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Gathers temp-suffixed files from the five download directories. It removes from that list
     * the files of unfinished tasks, then deletes whatever is left, which includes the temp files
     * of finished tasks.
     */
    public void removeRedundantFiles() {
        if (debugEnabled) {
            DebugLog.logInfo(TAG, "开始冗余文件");
        }

        ArrayList<File> fileList = new ArrayList<File>();
        FilenameFilter filter = new RedundantFileFilter(this);
        collectFiles(fileList, filter, DownloadPaths.appsDir);
        collectFiles(fileList, filter, DownloadPaths.themesDir);
        collectFiles(fileList, filter, DownloadPaths.picturesDir);
        collectFiles(fileList, filter, DownloadPaths.ringsDir);
        collectFiles(fileList, filter, DownloadPaths.dataPackageDir);

        // 保留仍有关联任务的临时文件
        synchronized (taskMap) {
            Set<Entry<String, DownloadTask<?, ?>>> entrys = taskMap
                    .entrySet();
            for (Entry<String, DownloadTask<?, ?>> entry : entrys) {
                DownloadTask<?, ?> task = entry.getValue();
                TaskInfo info = task.getInfo();
                if (info.isDownloaded()) {
                    continue;
                }
                int downloadType = info.getMode();
                File downloadFile = null;
                switch (downloadType) {
                // For example, type 1 with key "abc" keeps saveDir/abc.tmp. Type 3 with key "abc"
                // and extension ".apk" keeps abc.apk.md and abc.apk.md.cfg. Any other type keeps
                // nothing.
                case 1:
                    downloadFile = new File(info.getDownloadDir(), info.getTaskKey() + ".tmp");
                    // File.equals compares path strings, so saveDir must be written the same way
                    // as the scanned directory for the file to be kept.
                    fileList.remove(downloadFile);
                    break;
                case 2:
                    downloadFile = new File(info.getDownloadDir(), info.getTaskKey() + ".td");
                    fileList.remove(downloadFile);
                    downloadFile = new File(info.getDownloadDir(), info.getTaskKey() + ".td.cfg");
                    fileList.remove(downloadFile);
                    break;
                case 3:
                    downloadFile = new File(info.getDownloadDir(), info.getTaskKey() + info.getExtension()
                            + ".md.cfg");
                    fileList.remove(downloadFile);
                    downloadFile = new File(info.getDownloadDir(), info.getTaskKey() + info.getExtension()
                            + ".md");
                    fileList.remove(downloadFile);
                    break;
                }
            }

        }

        // Only successful deletes are counted.
        int count = 0;
        for (File f : fileList) {
            if (f.delete()) {
                count++;
            }
        }

        if (debugEnabled) {
            DebugLog.logInfo(TAG, "删除无关联的任务临时文件：" + count);
        }
    }

    /**
     * Returns the live map; callers that iterate it must synchronize on it.
     */
    public Map<String, DownloadTask<?, ?>> getTaskMap() {
        return taskMap;
    }

    public void resetStateCounts() {
        for (int i = 0; i < 10; i++) {
            stateCounts[i] = 0;
        }
    }

    /**
     * Empties the map first, then shuts down the executor. The shut-down manager is dropped, so a
     * service started again in the same process gets a new one with a working executor.
     */
    public void clearTasks() {
        synchronized (taskMap) {
            taskMap.clear();
        }
        executor.shutdown();
        instance = null;
    }
}
