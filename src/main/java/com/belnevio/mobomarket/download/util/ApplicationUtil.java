/*
 * Reads package metadata, including declared activities, from an APK file on disk without
 * installing it, returning null instead of throwing when the archive cannot be read.
 */
package com.belnevio.mobomarket.download.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApplicationUtil {

    public static PackageInfo getPackageInfo(Context context,String apkFilePath) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            // getPackageArchiveInfo already yields null for an unparseable file; this catch
            // handles thrown errors and logs them only while DownloadConfig.enableErrorLog is set.
            if (DownloadConfig.enableErrorLog) {
                DebugLog.logException("ApplicationUtil", e);
            }
            packageInfo = null;
        }
        return packageInfo;

    }
	   
	   
}
