/*
 * Holds process-wide mutable logging and behaviour switches, and turns numeric task state codes
 * into Chinese status labels for display.
 */
package com.belnevio.mobomarket.download.util;

public class DownloadConfig {

    public static boolean enableNetworkLog = true;
    public static boolean enableDiskLog = true;
    /**
     * ApplicationUtil checks this before logging package-parsing exceptions.
     */
    public static boolean enableErrorLog = true;

    /**
     * Gates the running and waiting queue-size logging in TrackingThreadPool.
     */
    public static boolean debugLogEnabled = false;

    public static boolean enableVerbose = false;

    public static boolean enableStrictCheck = false;

    public static boolean enableRetry = true;

    /**
     * 获取任务状态文字
     */
    public static String getStatusText(final int taskState) {
        // Unknown codes fall back to their decimal text: 13 yields the downloading label, while 99
        // yields the string 99.
        String result = String.valueOf(taskState);
        switch(taskState) {
        case 13:
            result = "正在下载";
            break;
        case 14:
            result = "暂停";
            break;
        case 16:
            result = "错误";
            break;
        case 12:
            result = "连接服务器";
            break;
        case 11:
            result = "等待中";
            break;
        case 15:
            result = "完成";
            break;
        case 17:
            result = "任务删除";
            break;
        }
        return result;
    }
}
