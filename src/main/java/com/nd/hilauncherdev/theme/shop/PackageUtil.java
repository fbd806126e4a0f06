/*
 * Reports a package as installed when PackageManager returns its info, and as not installed when
 * it throws NameNotFoundException.
 */
package com.nd.hilauncherdev.theme.shop;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
