/*
 * Queues background downloads on one worker thread and decides which background to show once they
 * finish. enqueueTask gives each task an increasing id and the shared handler, and recreates and
 * starts the worker as needed. When a task replies, the handler calls dispatchBitmapBroadcast. It
 * checks the on-disk cache and sends one of several broadcasts to the main activity's receiver,
 * with image URLs, file paths and the city's clear and fuzzy image ids. Cache checks reuse the
 * downloader's naming: MD5-named JPEGs in the app folder for static images, and a type_id_version
 * folder under the background root for dynamic ones.
 */
package com.ralrazo.UI1.weather.background;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.UI1.weather.WeatherBgDownloader;
import com.ralrazo.UI1.weather.bean.WeatherEntity.DynamicWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.StaticWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.WeatherBgInfo;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.request.RequestUrl;

import java.io.File;

/**
 * 用于后台控制天气背景下载
 *
 */
public class WeatherBackgroundManager {
    private static WeatherBackgroundManager instance = null;
    public BackgroundTaskThread workerThread = null;
    private int taskSeq = 1;

    /**
     * Lazily creates the single instance; the first caller's context is kept and later contexts
     * are ignored.
     */
    public static WeatherBackgroundManager getInstance(Context context) {
        if(instance == null) {
            instance = new WeatherBackgroundManager(context);
        }
        return instance;
    }

    public Handler handler;
    {
        // Created in the instance initializer, so the handler is bound to the looper of the thread
        // that constructs the manager, and replies are handled on that thread.
        handler = new BackgroundHandler(this);
    }
    Context appContext;
    public com.ralrazo.Control.WeatherBackgroundManager cityController = null;

    public WeatherBackgroundManager(Context context) {
        cityController = com.ralrazo.Control.WeatherBackgroundManager.getInstance(context);
        appContext = context;
    }

    /**
     * False for a missing, finished or interrupted worker, so enqueueTask replaces it; a Thread
     * can only be started once, so a finished one cannot be reused.
     */
    private boolean isWorkerAlive() {
        if(workerThread == null
            || (!workerThread.isAlive())
            || workerThread.isInterrupted()) {
            return false;
        }

        return true;
    }

    /**
     * Looks for a directory named exactly tag under the background root and counts it as cached
     * only when its contents are non-empty; creates the root first when it is missing.
     */
    private boolean hasCachedPackage(String tag) {
        boolean cached = false;
        File rootFile = new File(WeatherBgDownloader.rootDir);

        if(!rootFile.exists()) {
            rootFile.mkdirs();
        }

        for(File f : rootFile.listFiles()) {
           if(f.isDirectory() && f.getName().equals(tag)) {
               String zipDirPath = WeatherBgDownloader.rootDir + tag;
               File zipdir = new File(zipDirPath);
               try{
                   long filesize = AppFolderUtils.getFolderSize(zipdir);
                   if(filesize != 0) {
                       cached = true;
                   }
               } catch(Exception ex) {
                   ex.printStackTrace();
               }

               break;
           }
        }

        return cached;
    }

    /**
     * Starts a worker that has not run yet, or wakes a paused one so it picks up the new id.
     */
    private void ensureWorkerRunning() {
        if(workerThread != null) {
            if(!workerThread.isAlive()) {
                workerThread.start();
            } else {
                if(workerThread.isPaused()) {
                    workerThread.wakeUp();
                }
            }
        }
    }

    public void enqueueTask(BackgroundTask task, boolean urgent) {
        if(!isWorkerAlive()) {
            workerThread = new BackgroundTaskThread();
        }

        task.replyHandler = handler;
        // Ids start at 1 and grow, which keeps them above 0 as takeNextTask requires and keeps
        // them distinct, so enqueue does not merge two tasks.
        task.taskId = taskSeq ++;

        workerThread.enqueue(task, urgent);

        ensureWorkerRunning();
    }

    /**
     * Returns 5 when the package folder is missing or empty, 4 when it is present but its
     * background image is missing, empty or unreadable, and 0 when both are ready.
     */
    public int getCacheStatus(DynamicWeatherInfo ae) {
        int status = 5;
        RequestUrl ra = new RequestUrl(ae.downAct);
        String packageVersion = ra.getParam("version");
        // For example, type 2, id 15 and version 3 look in folder 2_15_3 for the MD5-named copy of
        // ae.background.
        String tag = ae.type + "_" + ae.id + "_" + packageVersion;
        boolean cached = hasCachedPackage(tag);
        if(cached) {
            status = 4;
            File file = new File(WeatherBgDownloader.rootDir + tag);
            String dirPath = file.getAbsolutePath();
            String name = ae.background;
            String md5 = CalendarUtils.md5Lower(name) + ".jpg";
            File f = new File(dirPath + java.io.File.separator + md5);
            boolean download = f.exists();

            if(download) {
                try{
                    long filesize = AppFolderUtils.getFileSize(f);
                    if(0 == filesize) {
                        return status;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return status;
                }
                status = 0;
            }
        }
        return status;
    }
    /**
     * Sends both the static image URLs and the dynamic folder and image name; callers send it only
     * after both static images and a getCacheStatus result of 0 are confirmed.
     */
    private void broadcastDynamicAndBitmap(Context context, WeatherBgInfo bg, int clearId, int fuzzyId) {
        Intent intent = new Intent();
        RequestUrl ra = new RequestUrl(bg.ae.downAct);
        String packageVersion = ra.getParam("version");
        String dirName = bg.ae.type + "_" + bg.ae.id + "_" + packageVersion;
        File file = new java.io.File(WeatherBgDownloader.rootDir + dirName);
        String dirPath = file.getAbsolutePath();
        String name = bg.ae.background;
        String md5 = CalendarUtils.md5Lower(name) + ".jpg";
        File f = new java.io.File(dirPath + java.io.File.separator + md5);

        intent.putExtra("clear", bg.bgImg.clear);
        intent.putExtra("fuzzy", bg.bgImg.fuzzy);
        intent.putExtra("filepath", dirPath);
        intent.setAction("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.dynamic.and.bitmap");
        intent.putExtra("photoName", f.getName());
        intent.putExtra("clearId", clearId);
        intent.putExtra("fuzzyId", fuzzyId);
        context.sendBroadcast(intent);
    }
    /**
     * Tells the receiver to show the server's clear and fuzzy images, passing their URLs with the
     * city's image ids.
     */
    private void broadcastServerBitmap(Context context, WeatherBgInfo info, int clearId, int fuzzyId) {
        Intent intent = new Intent();
        intent.setAction("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.server.bitmap");
        intent.putExtra("clear", info.bgImg.clear);
        intent.putExtra("fuzzy", info.bgImg.fuzzy);
        intent.putExtra("clearId", clearId);
        intent.putExtra("fuzzyId", fuzzyId);
        context.sendBroadcast(intent);
    }

    /**
     * Re-checks that the background image is non-empty before sending, so a missing file sends
     * nothing; a failed size check is only logged.
     */
    private void broadcastDynamicWallpaper(Context context, DynamicWeatherInfo ae) {
        RequestUrl ra = new RequestUrl(ae.downAct);
        String packageVersion = ra.getParam("version");
        String dirName = ae.type + "_" + ae.id + "_" + packageVersion;
        java.io.File file = new java.io.File(WeatherBgDownloader.rootDir + dirName);
        String dirPath = file.getAbsolutePath();

        String name = ae.background;
        String md5 = CalendarUtils.md5Lower(name) + ".jpg";
        File f = new File(dirPath + File.separator + md5);

        try {
            long filesize = AppFolderUtils.getFileSize(f);
            if (filesize > 0) {// 文件存在且有内容
                Intent intent = new Intent();
                intent.setAction("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.dynamic");
                intent.putExtra("filepath", dirPath);
                intent.putExtra("photoName", f.getName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the city's own clear and fuzzy image ids, with no server URLs.
     */
    public void broadcastLocalBitmap(Context context, CityWeatherInfo cityWeatherInfo) {
        Intent intent = new Intent();
        intent.setAction("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.local.bitmap");
        intent.putExtra("clearId", cityWeatherInfo.getWeatherBkImg());
        intent.putExtra("fuzzyId", cityWeatherInfo.getHMWeatherBkImg());
        context.sendBroadcast(intent);
    }

    /**
     * Picks the broadcast from what is on disk. Static-only info needs both images cached, and
     * dynamic-only info needs status 0. With both, static images plus status 0 send the combined
     * broadcast, static images alone send the server images, and a ready package alone sends the
     * dynamic one. When nothing is cached, or both bgImg and ae are null, nothing is sent.
     */
    public void dispatchBitmapBroadcast(Context context,WeatherBgInfo weatherbg,int clearId,int fuzzyId)
    {
        if ((weatherbg.bgImg != null) && (weatherbg.ae == null)) {
            boolean[] isexit = checkStaticCache(weatherbg.bgImg);
            // Both slots must be true; a null URL leaves its slot false, so it blocks this
            // broadcast.
            if (isexit[0] && isexit[1]) {
                broadcastServerBitmap(context, weatherbg, clearId, fuzzyId);
            }
        } else if ((weatherbg.bgImg == null) && (weatherbg.ae != null)) {
            int result = getCacheStatus(weatherbg.ae);

            if (result == 0) {
                broadcastDynamicWallpaper(context, weatherbg.ae);
            }
        } else if ((weatherbg.bgImg != null) && (weatherbg.ae != null)) {

            boolean[] isexit = checkStaticCache(weatherbg.bgImg);
            if (isexit[0] && isexit[1]) {
                int result = getCacheStatus(weatherbg.ae);

                if (result == 0) {
                    broadcastDynamicAndBitmap(context, weatherbg, clearId, fuzzyId);

                }else {
                    broadcastServerBitmap(context, weatherbg, clearId, fuzzyId);
                }
            }else {
                int result = getCacheStatus(weatherbg.ae);
                if(result == 0){
                    broadcastDynamicWallpaper(context,weatherbg.ae);
                }
            }
        }
    }
    /**
     * Same check as the downloader's checkStaticImages: index 0 is clear and 1 is fuzzy, and an
     * empty or unreadable cached file is deleted and reported missing.
     */
    public boolean[] checkStaticCache(StaticWeatherInfo info) {
        String imgs[] = new String[]{info.clear, info.fuzzy};
        boolean downloaded[] = new boolean[imgs.length];

        for (int i = 0; i < imgs.length; ++i) {
            if (imgs[i] == null) {
                continue;
            }
            String md5 = CalendarUtils.md5Lower(imgs[i]) + ".jpg";
            // 从app目录下检查文件是否存在
            String baseFolder = AppFolderUtils.getAppFolder();
            if (!baseFolder.equals("")) {
                File f = new File(baseFolder + File.separator + md5);
                if (f.exists()) {
                    try {
                        if (AppFolderUtils.getFileSize(f) == 0) {
                            downloaded[i] = false;
                            f.delete();// 如果文件不包括内容，则删除

                        } else {
                            downloaded[i] = true;
                        }

                    }catch (Exception e){
                        downloaded[i] = false;
                        f.delete();
                        e.printStackTrace();
                    }

                } else {
                    downloaded[i] = false;
                }
            }
        }

        return downloaded;
    }
}
