package com.ralrazo.loading;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * What ads are filtered against: an ad naming an app (its bundleId) that is already installed here is
 * not shown. Also the device's maker and description for reports.
 */
public class BlockedBundles {

    /** The package names of the apps installed on this device. */
    public static List<String> getBundleIds(Context context) {
        List<String> ids = new ArrayList<String>();
        List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : installed) {
            ids.add(p.packageName);
        }
        return ids;
    }

    /** The device maker, e.g. "Xiaomi"; empty when unknown. */
    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** Maker, model and Android release, e.g. "Xiaomi_MI 6_8.0.0". */
    public static String getDeviceDescription() {
        return getManufacturer() + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }
}
