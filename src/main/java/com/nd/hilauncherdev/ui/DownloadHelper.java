/*
 * Static helper for theme downloads that shares one DownloadServiceClient among all callers.
 * downloadByUrl, downloadTheme, removeDownload and cancelDownload each wrap their work in a
 * Runnable and hand it to AsyncExecutor. Each of those tasks binds the client lazily through
 * bindService before reading downloadService. getDownloadInfo instead does its binding and lookup
 * on the caller's thread.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.shop.theme.net.ThemeLoader;
import com.nd.hilauncherdev.util.AsyncExecutor;
import com.nd.hilauncherdev.util.ThemeDownloadUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

public class DownloadHelper {

    /**
     * Created once by bindService and never reset in this class; the tasks read it directly right
     * after binding.
     */
    static DownloadServiceClient downloadService;

    public static void downloadByUrl(Context context, String url) {
        AsyncExecutor.execute(new AddDownloadUrlTask(context, url));
    }

    public static void downloadTheme(Context context, String themeId,
            String url, String title, String imgUrl, String apkName) {
        if (url == null) {
            return;
        }

        String thumPath = ThemeDownloadUtil.getFilePath(imgUrl,
                ThemeDownloadUtil.thumbnailDir);

        StringBuffer downloadUrl = new StringBuffer(url);

        // Only URLs containing .aspx or .ashx get the extra parameters appended into the buffer;
        // any other URL is used exactly as given.
        if (url.contains(".aspx") || url.contains(".ashx")) {
            ThemeLoader.appendUrlParams(context, downloadUrl);
        }

        // The theme file goes under themeSaveDir, named as the theme ID plus ".apt", so ID 123
        // becomes 123.apt. The thumbnail path computed above is stored with it.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(themeId,
                DownloadFileType.FILE_THEME, downloadUrl.toString(), title,
                ThemeDownloadUtil.themeSaveDir,
                themeId + ".apt", thumPath);

        // As passed here, DownloadTask receives the image URL and the local thumbnail path, so the
        // preview image is fetched after the theme download is registered.
        AsyncExecutor.execute(new DownloadTask(context, downloadInfo, imgUrl, thumPath));
    }

    static void addDownloadInfo(BaseDownloadInfo info) {
        if (info != null && downloadService != null) {
            downloadService.addDownloadTask(info);
        }
    }

    static void bindService(Context context) {
        // The client is assigned before bindService is called, so it is already non-null while the
        // connection is pending. If bindService throws, the field stays set; if the constructor
        // throws, it stays null and the next call tries again.
        if (downloadService == null) {
            try {
                downloadService = new DownloadServiceClient(context);
                Intent downIntent = new Intent(context,
                        DownloadServerService.class);
                context.bindService(downIntent, downloadService,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeDownload(Context context, String url) {
        AsyncExecutor.execute(new PauseDownloadTask(context,url));
    }

    public static void cancelDownload(Context context, String url) {
        AsyncExecutor.execute(new DownloadStartTask(context, url));
    }

    /**
     * Runs synchronously on the caller's thread and binds first if needed. It returns null for a
     * null URL or when no client could be created.
     */
    public static BaseDownloadInfo getDownloadInfo(Context context, String url) {
        bindService(context);
        if (url != null && downloadService != null) {
            return downloadService.getDownloadInfo(url);
        }
        return null;
    }

}
