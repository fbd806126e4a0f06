/*
 * Clears cached images and files in the background, then shows a toast when done. doInBackground
 * hands its arguments to clearCache. clearCache empties the image loader's disk cache, deletes
 * loading-screen files that match no stored background and not the current logo, and removes the
 * app cache folder through the host's deleteRecursively. AsyncTask then runs onPostExecute on the
 * main thread, which passes the result to showResult.
 */
package com.ralrazo.UI1.setting;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.loading.LoadingManager;
import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

class ClearCacheTask extends AsyncTask {
    final UISettingAty host;

    public ClearCacheTask(UISettingAty host) {
        this.host = host;
    }

    /**
     * Returns 0 on every path, so the result carries no status.
     */
    protected Integer clearCache(Void... params) {
        // the disk cache that CalendarApp.initImageLoader configured (size-limited, or unlimited when its journal cannot open)
        ImageLoader.getInstance().clearDiskCache();

        // The backgrounds list is filled once before the scan and reused for every cached file.
        ArrayList<BackgroudInfo> backgrounds = new ArrayList<>();
        WeatherBackgroundManager.getInstance(this.host).getAlarmStore().getAllLoadingBackgrounds(backgrounds);
        ArrayList<File> files = LoadingManager.listCachedFiles();
        String currentName = LoadingManager.getLogoFileName(this.host);
        if(files != null && files.size() > 0) {
            // Delete every file that belongs neither to a known background nor to the current one
            for(File file : files) {
                boolean inUse = false;

                for(BackgroudInfo info : backgrounds) {
                    // An exception while naming one background only skips that comparison. The
                    // file can still match another background or the logo.
                    try {
                        if(file.getName().equals(LoadingManager.backgroundFileName(info))) {
                            inUse = true;
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                // An empty current name protects no file, so only background matches keep a file.
                if(!TextUtils.isEmpty(currentName) && file.getName().equals(currentName)) {
                    inUse = true;
                }

                if(!inUse) {
                    file.delete();
                }
            }
        }

        String cachePath = AppFolderUtils.getCacheDir();
        File cacheDir = new File(cachePath);
        // A missing folder ends the work early. An existing path that is not a directory is left
        // in place.
        if(!cacheDir.exists()) {
            return Integer.valueOf(0);
        } else {
            if(cacheDir.isDirectory()) {
                this.host.deleteRecursively(cacheDir);
            }
            return Integer.valueOf(0);
        }
    }

    /**
     * Ignores the result and always shows the completion toast.
     */
    protected void showResult(Integer result) {
        Toast.makeText(this.host, "清除完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.clearCache((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult((Integer)result);
    }
}
