/*
 * View click handler that dismisses its AlertDialog and starts downloading the upgrade from
 * upgradeInfo.downUrl through DownloadService, without recording an analytics event.
 */
package com.ralrazo.UI1;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralrazo.CommData.UpgradeInfo;
import com.nd.android.update.DownloadItem;
import com.nd.android.update.DownloadService;

class UpgradeDownloadListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;
    private final UpgradeInfo upgradeInfo;

    UpgradeDownloadListener(AlertDialog dialog, Context context, UpgradeInfo upgradeInfo) {
        this.dialog = dialog;
        this.context = context;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Uses the same save path, the file name "update.apk" and the task id 3002 as
        // DirectUpgradeListener.
        DownloadItem downItem = new DownloadItem();
        downItem.setTitle(context.getString(R.string.app_name));
        downItem.setSavePath("example/weather/update");
        downItem.setFileName("update.apk");
        downItem.setUrl(upgradeInfo.downUrl);
        downItem.setTaskId(3002);
        DownloadService.startDownload(context, downItem);
    }

}
