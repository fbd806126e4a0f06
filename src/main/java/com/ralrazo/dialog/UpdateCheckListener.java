/*
 * Receives the result of a check started by UpdateManager.checkUpdate and chooses a dialog from
 * the result's status and type.
 */
package com.ralrazo.dialog;

import android.content.Context;

import com.nd.android.update.UpdateCallback;
import com.nd.android.update.UpdateResult;
import com.nd.android.update.Updater;

class UpdateCheckListener implements UpdateCallback {

    final UpdateManager manager;
    private final boolean showIfNoUpdate;
    private final Context context;

    UpdateCheckListener(UpdateManager manager, boolean showIfNoUpdate, Context context){
        this.manager = manager;
        this.showIfNoUpdate=showIfNoUpdate;
        this.context=context;
    }

    /**
     * 检查更新的回调，根据更新结果显示对应的提示
     * @param arg1 更新结果
     */
    @Override
    public void onResult(UpdateResult arg1)
    {
        // Status 0 shows a notice only when the caller asked for one.
        if(arg1.status==0)// 没有更新
        {
            if(showIfNoUpdate){
                manager.showMessage(context, "已经是最新版本");
            }
        }
        else if(arg1.status==1)
        {
            // With status 1, type 0 asks first through the download dialog. Any other type
            // launches the update at once, with a fixed class name and no dialog.
            if(arg1.type==0)
            {
                manager.showDownloadDialog(context, arg1.message);
            }
            else
            {
                Updater.getInstance().launchUpdate(context, "com.ralrazo.UI1", manager.updateListener);
            }
        }
        else if(arg1.status==2)
        {
            // Status 2 maps type 0 to the download dialog, 1 to the upgrade dialog, and 2 or 3 to
            // the smart upgrade dialog. Other types and other statuses show nothing.
            if(arg1.type==0)
                manager.showDownloadDialog(context, arg1.message);
            else if(arg1.type==1)
                manager.showUpgradeDialog(context, arg1.message);
            else if(arg1.type==2 || arg1.type==3)
                manager.showSmartUpgradeDialog(context, arg1.message);
        }
    }
}
