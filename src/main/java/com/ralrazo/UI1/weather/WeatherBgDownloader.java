/*
 * Downloads a zipped weather background pack, checks it and unpacks it under the app folder.
 * Callers set the folder and file names, then call prepareTarget, which creates the folder on the
 * sdcard path and clears the old target file. download(info) needs the dirFile that prepareTarget
 * sets. It streams the URL into a .temp file and renames it to the target. It then checks the MD5,
 * unzips into rootDir plus info, and checks file count and total size, returning false at the
 * first failed step.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;

import com.ralrazo.analytics.CalendarAnalytics;
import com.belnevio.mobomarket.download.helper.Md5Util;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.ZipUtils;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class WeatherBgDownloader {
    /**
     * App folder path ending in a separator; each pack is unzipped into this path followed by the
     * info name.
     */
    public static String rootDir = new StringBuilder(String.valueOf(AppFolderUtils.getAppFolder())).append(File.separator).toString();
    public static String bgDirName = ".felinkCalendar" + File.separator + "WeatherBg" + File.separator;

    private File dirFile = null;
    private String dirName;
    private String fileName;
    private File targetFile = null;
    private Context context;
    /**
     * Supplies fileUrl, the expected md5 string and the expected unzipped file count unzipFiles.
     */
    private WeatherDownloadInfo downloadInfo;

    public WeatherBgDownloader(Context ctx, WeatherDownloadInfo info) {
        this.dirName = null;
        this.context = ctx;
        this.downloadInfo = info;
    }

    /**
     * 删除文件或文件夹
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        // Deletes children depth-first, then the item itself. The result is the final delete's
        // outcome, but it returns false as soon as any child fails, leaving that child's siblings
        // and the parent in place.
        boolean result;
        result = false;

        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (File child : files) {
                if (!this.deleteRecursive(child))
                    return result;
            }

        }

        result = fileOrDirectory.delete();
        return result;
    }

    public void setDirName(String name) {
        this.dirName = name;
    }

    /**
     * Returns false when no sdcard path is available. Creates the download folder and deletes any
     * earlier target file so the rename after download lands on a free path.
     */
    public boolean prepareTarget() {
        String sdcardRoot = AppFolderUtils.getSdCardPath();
        // With an empty path, dirFile and targetFile stay unset, so download must not be called
        // after a false return.
        if (sdcardRoot.length() > 0) {
            //初始化目标文件夹
            dirFile = new File(sdcardRoot, this.dirName);
            dirFile.mkdirs();

            targetFile = new File(dirFile.getPath(), fileName);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            return true;
        } else {
            return false;
        }
    }

    public void setFileName(String name) {
        this.fileName = name;
    }

    /**
     * info names both the temp file and the unzip folder; for example, info "rain" writes
     * dirFile/rain.temp and unzips into rootDir + "rain".
     */
    public boolean download(String info) {

        InputStream in = null;
        FileOutputStream out = null;
        File targetUnZipDir = null;

        // 创建临时文件 .temp
        File tempFile = new File(dirFile.getAbsolutePath() + "/" + info
                + ".temp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        String destDir = rootDir + info;
        targetUnZipDir = new File(destDir);
        HttpURLConnection connection = null;
        try {
            URL apkUrl = new URL(downloadInfo.fileUrl);
            Proxy proxy = NetworkUtil.getProxy(context);
            // Opens through the proxy NetworkUtil returns for this context, or directly when there
            // is none.
            if (proxy != null) {
                connection = (HttpURLConnection) apkUrl.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) apkUrl.openConnection();
            }
            // 设置连接超时为10秒
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(20*1000);

            // Only 404 is rejected here; other 4xx and 5xx codes make getInputStream throw, which
            // lands in the catch below.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND){
                // 下载失败
                CalendarAnalytics.trackEventWithLabel(context, 140204, "动效_" + info);
                return false;
            }

            in = connection.getInputStream();
            out = new FileOutputStream(tempFile, false);

            byte[] buffer = new byte[4096];
            int temp;
            while ((temp = in.read(buffer)) > 0) {
                out.write(buffer, 0, temp);
            }
            if (out != null) {
                out.flush();
            }
            tempFile.renameTo(targetFile);
            // String.equals is case-sensitive, so the computed hash must match downloadInfo.md5
            // exactly, letter case included.
            String md5 = Md5Util.computeMd5(targetFile);
            if (!md5.equals(downloadInfo.md5)) {
                CalendarAnalytics.trackEventWithLabel(context, 140206, "MD5校验失败");
                deleteRecursive(targetFile);// 校验失败，删除下载文件
                return false;
            }

            // A previous unpack of the same pack is removed first so leftover files don't count
            // toward the file-count check.
            if (targetUnZipDir.exists()) {
                deleteRecursive(targetUnZipDir);
            }
            if (!targetUnZipDir.mkdirs()) {
                // 创建目标目录失败
                return false;
            }
            ZipUtils.unzip(targetFile.getAbsolutePath(), destDir);// 解压

            // The file count under the unpacked folder must equal downloadInfo.unzipFiles. For
            // example, unzipFiles 12 with 11 files found fails, and the folder is deleted.
            int fileCount = (int) AppFolderUtils.getFileCount(targetUnZipDir);
            if (fileCount != downloadInfo.unzipFiles) {
                deleteRecursive(targetUnZipDir);
                CalendarAnalytics.trackEventWithLabel(context, 140207, "文件个数校验失败");
                return false;
            }

            long fileLength = AppFolderUtils.getFolderSize(targetUnZipDir);
            // A computed total size of zero is also rejected, and the folder is removed.
            if (fileLength == 0) {
                //计算出来的文件夹大小不对
                if (targetUnZipDir.exists()) {
                    deleteRecursive(targetUnZipDir);
                }
                return false;
            }
        } catch (Exception e) {
            // 下载失败
            if (targetUnZipDir.exists()) {
                // Any exception from connecting, copying, hashing or unzipping removes only the
                // unpack folder; the zip or temp file is left where it is.
                deleteRecursive(targetUnZipDir);
            }
            CalendarAnalytics.trackEventWithLabel(context, 140204, "动效_" + info);
            return false;
        } finally {
            // Runs on every exit, including the early returns, so the connection and both streams
            // are closed each time.
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception ex) {
                }
            }
        }
        // Reached only after download, checksum, unzip, count and size checks all pass.
        return true;
    }
}
