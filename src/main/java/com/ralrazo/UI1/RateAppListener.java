/*
 * Dialog button handler that shows the details page for this app's own package name through
 * CalendarUtils.showAppDetails, then cancels the dialog.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.calendar.almanac2.CalendarUtils;

/**
 * 评价应用按钮点击事件监听器
 */
class RateAppListener implements DialogInterface.OnClickListener {

    private final Context context;

    RateAppListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CalendarUtils.showAppDetails(context, context.getPackageName());
        dialog.cancel();
    }
}
