/*
 * Handles the upgrade button of a dialog: it closes the dialog, logs the tap, and sends the user
 * to the assistant app.
 */
package com.ralrazo.UI1;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager;
import com.ralrazo.UI1.baidu.assistant.PackageUtils;
import com.ralrazo.analytics.CalendarAnalytics;

/**
 * 智能升级按钮点击事件监听器
 */
class BaiduSmartUpgradeListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;

    BaiduSmartUpgradeListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CalendarAnalytics.trackEventWithLabel(context, 480101, "智能升级");
        
        // Opens the assistant when its package is present, and otherwise starts downloading it.
        if (PackageUtils.isAssistantInstalled(context)) {
            BaiduAssistantManager.getInstance(context).openAssistant();
        } else {
            BaiduAssistantManager.getInstance(context).downloadAssistant();
        }
    }
}
