/*
 * Receives background upgrade-check results on the thread whose Looper was current when it was
 * created, and shows the matching CalendarHelper dialog. msg.obj must be an UpgradeInfo, and the
 * data bundle must hold an AssistantInfo under updateInfoForBaiduAssistant. Every call passes no
 * hint, no query throttling and an EnvironmentInfo version compare. Any exception, such as a
 * missing bundle entry, is printed and dropped.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.UI1.baidu.assistant.a.AssistantInfo;

class UpgradeResultHandler extends Handler {
    private final Context context;


    UpgradeResultHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            UpgradeInfo info = (UpgradeInfo) msg.obj;
            Bundle data = msg.getData();
            AssistantInfo baiduUpgradeInfo = (AssistantInfo) data.getSerializable("updateInfoForBaiduAssistant");
            // The custom-layout overload is used only when extra is non-empty and iSmartUpdateType
            // is 5. Both other cases use the five-argument standard dialog.
            if (baiduUpgradeInfo.getExtra() == null || TextUtils.isEmpty(baiduUpgradeInfo.getExtra())) {
                CalendarHelper.showUpgradeDialog(this.context, info, false, false,
                        Boolean.valueOf(false));
            } else if (5 == info.iSmartUpdateType) {
                CalendarHelper.showUpgradeDialog(this.context, info, false, false,
                        Boolean.valueOf(false), baiduUpgradeInfo);
            } else {
                CalendarHelper.showUpgradeDialog(this.context, info,
                        false, false, Boolean.valueOf(false));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
