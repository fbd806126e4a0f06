package com.nd.android.update.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP. download() fetches the 91 assistant package and reports to two
 * handlers: the progress handler gets code 1 with current and total in arg1 and arg2, the
 * notification handler code 0 with the percentage, then 1 on success or 2 on failure.
 */
public class AssistantDownloader {

    /** Told of the bytes received so far; total is -1 when the server sends no length. */
    public interface Progress {
        void onProgress(long current, long total);
    }

    public static boolean download(Context context, String url, String filePath,
                                   final Handler progressHandler, final Handler notifyHandler) {
        Logger.log("下载 " + url + " 到 " + filePath);
        boolean ok = fetch(url, new File(filePath), new Progress() {
            private int lastPercent = -1;

            @Override
            public void onProgress(long current, long total) {
                if (progressHandler != null) {
                    Message msg = progressHandler.obtainMessage(1, (int) current, (int) total);
                    progressHandler.sendMessage(msg);
                }
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                if (notifyHandler != null && percent != lastPercent) {
                    lastPercent = percent;
                    Message msg = notifyHandler.obtainMessage(0, Integer.valueOf(percent));
                    notifyHandler.sendMessage(msg);
                }
            }
        }, null);
        if (notifyHandler != null) {
            notifyHandler.sendEmptyMessage(ok ? 1 : 2);
        }
        return ok;
    }

    /**
     * Saves url into file (parent folders made, an old file replaced). Returns false on any error or
     * an HTTP status other than 200, and then leaves no partial file. holder[0], when given, holds the
     * open connection so that another thread can disconnect it.
     */
    public static boolean fetch(String url, File file, Progress progress, HttpURLConnection[] holder) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (holder != null) {
                holder[0] = conn;
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.log("下载失败 HTTP " + conn.getResponseCode() + " " + url);
                return false;
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (progress != null) {
                    progress.onProgress(current, total);
                }
            }
            ok = total < 0 || current == total;
        } catch (Exception e) {
            Logger.log("下载出错 " + url + ": " + e);
        } finally {
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (!ok) {
                file.delete();
            }
        }
        return ok;
    }
}
