/*
 * Builds and starts an intent that opens an APK file in the package installer.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkTools {

    public static Intent installIntent(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type lets the system installer take the file URI.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the system installer for an APK file. */
    public static void installApplication(Context context, String apkPath) {
        context.startActivity(installIntent(apkPath));
    }
}
