/*
 * Resolves the icon drawable for a software entry. The constructor points the shared static
 * cacheDir at the app cache folder and creates it. getIcon then looks there for a file named like
 * the entry's icon path and falls back to a bundled default icon.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.ralrazo.CommData.SoftInfoExt;
import com.ralrazo.UI.R;
import com.nd.calendar.almanac2.AppFolderUtils;

import java.lang.ref.SoftReference;

public class DrawableCache {

    private SparseArray<SoftReference<Drawable>> iconCache;
    private Context context;

    private static String cacheDir = null;

    public DrawableCache(Context context) {

        this.context = context;

        iconCache = new SparseArray<SoftReference<Drawable>>();
        cacheDir = AppFolderUtils.getCacheDir();
        AppFolderUtils.createDirectory(cacheDir);
   
    }

    public Drawable getIcon(SoftInfoExt softinfo) {

        // Only the part after the last slash names the cached file; with no slash, lastIndexOf
        // gives -1 and the whole path is used.
        final int nStart = softinfo.getSoftIcoPath().lastIndexOf("/");
        String sFileName = softinfo.getSoftIcoPath().substring(
                nStart + 1, softinfo.getSoftIcoPath().length());
        String sIcoFile = cacheDir + "/" + sFileName;

        if (AppFolderUtils.fileExists(sIcoFile)) {
            return BitmapDrawable.createFromPath(sIcoFile);
        }

        return context.getResources().getDrawable(R.drawable.ico_app_default);

    }
  
}
