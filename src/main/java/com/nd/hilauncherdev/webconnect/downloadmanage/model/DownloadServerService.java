package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.nd.hilauncherdev.download.DownloadStateHandler;
import com.nd.hilauncherdev.util.DownloadUtil;
import com.nd.hilauncherdev.util.ThemeDownloadUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.extra.ThumbnailInfo;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The theme download service: fetches files into "&lt;dir&gt;/&lt;name&gt;.temp" and renames them when
 * complete, keeps its records in files/theme_downloads.json, and reports every change through
 * DownloadStateHandler. Clients bind to it through DownloadServiceClient.
 */
public class DownloadServerService extends Service {

    /** The entry of a theme package that holds its preview picture. */
    static final String PREVIEW_ENTRY = "preview.png";

    public class LocalBinder extends Binder {
        public DownloadServerService getService() {
            return DownloadServerService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Map<String, BaseDownloadInfo> infos = new LinkedHashMap<String, BaseDownloadInfo>();
    /** Ids whose running transfer must stop at its next block. */
    private final Set<String> stopping = ConcurrentHashMap.newKeySet();
    private final Set<String> running = ConcurrentHashMap.newKeySet();
    private final ExecutorService worker = Executors.newFixedThreadPool(2);

    @Override
    public void onCreate() {
        super.onCreate();
        load();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private File store() {
        return new File(getFilesDir(), "theme_downloads.json");
    }

    private synchronized void load() {
        try {
            File f = store();
            if (!f.exists()) {
                return;
            }
            JSONArray array = new JSONArray(new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                try {
                    BaseDownloadInfo info = BaseDownloadInfo.fromJson(array.getJSONObject(i));
                    // a transfer cut off with the process is continued only when asked
                    if (info.getState() == BaseDownloadInfo.STATE_DOWNLOADING) {
                        info.setState(BaseDownloadInfo.STATE_PAUSED);
                    }
                    infos.put(info.getId(), info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void save() {
        try {
            JSONArray array = new JSONArray();
            for (BaseDownloadInfo info : infos.values()) {
                array.put(info.toJson());
            }
            FileOutputStream out = new FileOutputStream(store());
            try {
                out.write(array.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Map<String, BaseDownloadInfo> getDownloadInfos() {
        return new LinkedHashMap<String, BaseDownloadInfo>(infos);
    }

    public synchronized BaseDownloadInfo getDownloadInfo(String id) {
        BaseDownloadInfo info = infos.get(id);
        return info == null ? null : new BaseDownloadInfo(info);
    }

    /** Adds a download, or continues the unfinished one of the same id; a finished one stays as it is. */
    public void addDownloadTask(BaseDownloadInfo info) {
        BaseDownloadInfo known;
        synchronized (this) {
            known = infos.get(info.getId());
            if (known == null) {
                known = new BaseDownloadInfo(info);
                known.progress = 0;
                infos.put(known.getId(), known);
            } else if (known.getState() == BaseDownloadInfo.STATE_FINISHED) {
                return;
            }
        }
        start(known);
    }

    /** Continues a paused or failed download. */
    public boolean resume(String id) {
        BaseDownloadInfo info;
        synchronized (this) {
            info = infos.get(id);
        }
        if (info == null || info.getState() == BaseDownloadInfo.STATE_FINISHED) {
            return false;
        }
        start(info);
        return true;
    }

    public boolean pause(String id) {
        BaseDownloadInfo info;
        synchronized (this) {
            info = infos.get(id);
            if (info == null || info.getState() != BaseDownloadInfo.STATE_DOWNLOADING) {
                return false;
            }
            info.setState(BaseDownloadInfo.STATE_PAUSED);
            if (running.contains(id)) {
                stopping.add(id);
            }
        }
        save();
        DownloadStateHandler.handle(this, info, BaseDownloadInfo.STATE_PAUSED);
        return true;
    }

    /** Stops a download and forgets it with its files. */
    public boolean cancel(String id) {
        BaseDownloadInfo info;
        synchronized (this) {
            info = infos.remove(id);
            if (info == null) {
                return false;
            }
            if (running.contains(id)) {
                stopping.add(id);
            }
        }
        new File(info.getFilePath()).delete();
        new File(info.getFilePath() + ".temp").delete();
        save();
        return true;
    }

    private void start(final BaseDownloadInfo info) {
        synchronized (this) {
            info.setState(BaseDownloadInfo.STATE_DOWNLOADING);
            stopping.remove(info.getId());
            if (!running.add(info.getId())) {
                return;
            }
        }
        save();
        DownloadStateHandler.handle(this, info, BaseDownloadInfo.STATE_DOWNLOADING);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean again;
                BaseDownloadInfo next = null;
                do {
                    again = false;
                    try {
                        transfer(info);
                    } finally {
                        synchronized (DownloadServerService.this) {
                            // resumed while this transfer was stopping (start found it still running):
                            // it goes on from the temp file instead of leaving the download hanging
                            again = info.getState() == BaseDownloadInfo.STATE_DOWNLOADING && infos.get(info.getId()) == info;
                            if (!again) {
                                running.remove(info.getId());
                                BaseDownloadInfo current = infos.get(info.getId());
                                if (current != null && current != info
                                        && current.getState() == BaseDownloadInfo.STATE_DOWNLOADING) {
                                    next = current;
                                }
                            }
                        }
                    }
                } while (again);
                if (next != null) {
                    start(next);
                }
            }
        });
    }

    private void transfer(final BaseDownloadInfo info) {
        final String id = info.getId();
        File temp = new File(info.getFilePath() + ".temp");
        int result = DownloadUtil.download(info.getDownloadUrl(), temp, new DownloadUtil.ProgressListener() {
            @Override
            public boolean onProgress(long done, long total) {
                if (stopping.remove(id)) {
                    return false;
                }
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != info.progress && percent < 100) {
                    info.progress = percent;
                    DownloadStateHandler.handle(DownloadServerService.this, info, BaseDownloadInfo.STATE_DOWNLOADING);
                }
                return true;
            }
        });
        if (result == DownloadUtil.RESULT_STOPPED) {
            return;
        }
        synchronized (this) {
            if (infos.get(id) != info) {
                return; // cancelled meanwhile
            }
            if (result == DownloadUtil.RESULT_DONE && temp.renameTo(new File(info.getFilePath()))) {
                info.progress = 100;
                info.setState(BaseDownloadInfo.STATE_FINISHED);
                String preview = extractPreview(info);
                if (preview != null) {
                    info.getExtraInfo().setThumbnail(new ThumbnailInfo(preview));
                }
            } else {
                info.setState(BaseDownloadInfo.STATE_FAILED);
            }
        }
        save();
        DownloadStateHandler.handle(this, info, info.getState());
    }

    /** Copies the package's preview picture to the thumbnail folder; null when it has none. */
    private String extractPreview(BaseDownloadInfo info) {
        try {
            ZipFile zip = new ZipFile(info.getFilePath());
            try {
                ZipEntry entry = zip.getEntry(PREVIEW_ENTRY);
                if (entry == null) {
                    return null;
                }
                File out = new File(ThemeDownloadUtil.thumbnailDir, info.getId() + "_" + PREVIEW_ENTRY);
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                java.nio.file.Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                in.close();
                return out.getAbsolutePath();
            } finally {
                zip.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        worker.shutdownNow();
    }
}
