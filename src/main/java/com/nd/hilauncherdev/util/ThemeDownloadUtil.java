package com.nd.hilauncherdev.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the theme shop on external storage: downloaded themes, their thumbnails, and the
 * image cache of the shop's pages.
 */
public class ThemeDownloadUtil {

    public static String themeSaveDir = Environment.getExternalStorageDirectory() + "/PandaHome2/Themes/";
    public static String thumbnailDir = themeSaveDir + "thumbnail/";
    public static String cacheDir = themeSaveDir + "cache/";

    /** Cache files older than this are cleared even when not clearing all. */
    private static final long CACHE_AGE_MS = 24L * 3600 * 1000;

    public static void init() {
        new File(themeSaveDir).mkdirs();
        new File(thumbnailDir).mkdirs();
        new File(cacheDir).mkdirs();
    }

    /** Deletes the page image cache: all of it, or only the files older than a day. */
    public static void clearCache(boolean all) {
        File[] files = new File(cacheDir).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            if (all || now - f.lastModified() > CACHE_AGE_MS) {
                f.delete();
            }
        }
    }

    /** The local file in dir for an image URL: the same URL always gives the same name. Null for a null URL. */
    public static String getFilePath(String url, String dir) {
        if (url == null) {
            return null;
        }
        return dir + Integer.toHexString(url.hashCode()) + ".png";
    }

    /** Fetches an image URL to path unless it is there already. */
    public static void downloadImage(String url, String path) {
        if (url == null || path == null || DownloadUtil.isDownloaded(path)) {
            return;
        }
        File tmp = new File(path + ".temp");
        tmp.delete();
        if (DownloadUtil.download(url, tmp, null) == DownloadUtil.RESULT_DONE) {
            tmp.renameTo(new File(path));
        } else {
            tmp.delete();
        }
    }
}
