/*
 * Closes the already-latest-version notice when its button is tapped and logs that tap as a
 * labelled analytics event.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.analytics.CalendarAnalytics;

/**
 * 已是最新版本提示确定按钮点击事件监听器
 */
class BaiduLatestVersionListener implements DialogInterface.OnClickListener {

    private final Context context;

    BaiduLatestVersionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CalendarAnalytics.trackEventWithLabel(context, 480101, "取消－当前已是最新版本");
    }
}
