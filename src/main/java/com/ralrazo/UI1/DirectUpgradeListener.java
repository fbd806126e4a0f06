/*
 * Upgrade-button handler that dismisses the dialog, records the direct-upgrade event and hands a
 * download of upgradeInfo.downUrl to DownloadService.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.android.update.DownloadItem;
import com.nd.android.update.DownloadService;

class DirectUpgradeListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final UpgradeInfo upgradeInfo;

    DirectUpgradeListener(Context context, UpgradeInfo upgradeInfo) {
        this.context = context;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CalendarAnalytics.trackEventWithLabel(context, 480102, "直接升级");
        // The save path, the file name "update.apk" and the task id 3002 match those in
        // UpgradeDownloadListener, so both listeners use the same task id and target file.
        DownloadItem downItem = new DownloadItem();
        downItem.setTitle(context.getString(R.string.app_name));
        downItem.setSavePath("example/weather/update");
        downItem.setFileName("update.apk");
        downItem.setUrl(upgradeInfo.downUrl);
        downItem.setTaskId(3002);
        DownloadService.startDownload(context, downItem);
    }

}
