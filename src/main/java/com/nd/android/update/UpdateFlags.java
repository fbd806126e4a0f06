/*
 * Holds two process-wide switches, both on by default, which NotificationProgressHandler reads on
 * every message to decide whether download or install notifications are updated.
 */
package com.nd.android.update;

/**
 * <p>
 * 标志管理类. <br>
 * </p>
 */

class UpdateFlags {
    private static boolean downloadAllowed = true;
    private static boolean installAllowed = true;

    public static void setDownloadAllowed(boolean allow) {
        downloadAllowed = allow;
    }

    public static boolean isDownloadAllowed() {
        return downloadAllowed;
    }

    public static void setInstallAllowed(boolean allow) {
        installAllowed = allow;
    }

    public static boolean isInstallAllowed() {
        return installAllowed;
    }
}
