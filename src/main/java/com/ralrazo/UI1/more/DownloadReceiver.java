/*
 * Reacts to a finished system download and, when the app flagged that download, opens the
 * downloaded file with the package installer. The download id from the broadcast selects a boolean
 * preference named web_download followed by that id, and only a positive id with that flag set
 * goes on. On API 11 and up, DownloadManager is queried for the row's status and local file name;
 * below that, a toast is shown instead.
 */
package com.ralrazo.UI1.more;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralrazo.UI.R;
import com.nd.calendar.core.ConfigHelper;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Log.i("DownloadReceiver", "onReceive");
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Example: id 42 reads the key web_download42; a missing key counts as false, so
            // unflagged downloads are ignored.
            boolean isDownload = ConfigHelper.getInstance(context).getBoolean("web_download" + completeDownloadId, false);
            Log.i("DownloadReceiver", "completeDownloadId =" + completeDownloadId);
            Log.i("DownloadReceiver", "isDownload =" + isDownload);
            if (completeDownloadId > 0 && isDownload) {
                Log.i("DownloadReceiver", "completeDownloadId > 0 && isDownload");
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                String filename = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Log.i("DownloadReceiver", "2222");
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(completeDownloadId);
                    Cursor c = dm.query(query);
                    // The file name is taken only when the status is successful. A failed or
                    // missing row leaves it empty, and nothing is launched.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                            filename = c.getString(columnIndex);
                        }
                    }
                    // The cursor is closed once the status and name have been read.
                    c.close();
                } else {
                    Toast.makeText(context, R.string.cannot_save_file, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(filename)) {
                    Log.i("DownloadReceiver", "333");
                    File patchFile = new File(filename);

                    Intent files = new Intent(Intent.ACTION_VIEW);
                    // The APK MIME type routes the intent to the package installer rather than a
                    // generic viewer.
                    files.setDataAndType(Uri.fromFile(patchFile), "application/vnd.android.package-archive");
                    // NEW_TASK is required because a receiver's context is not an activity.
                    files.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(files);
                }
            }
        }
    }
}
