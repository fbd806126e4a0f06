/*
 * Click handler for the update dialog's cancel button. It dismisses the dialog and logs event
 * 480101 with a cancel label. When hintEnabled is set, it also stores the current time under
 * updateHintDate in the given ConfigHelper and commits.
 */
package com.ralrazo.UI1;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.ConfigHelper;

/**
 * 更新取消按钮点击事件监听器
 */
class UpdateCancelListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;
    /**
     * Set by the caller. When false, cancelling leaves updateHintDate unchanged.
     */
    private final boolean hintEnabled;
    private final ConfigHelper prefs;

    UpdateCancelListener(AlertDialog dialog, Context context, boolean hintEnabled, ConfigHelper prefs) {
        this.dialog = dialog;
        this.context = context;
        this.hintEnabled = hintEnabled;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CalendarAnalytics.trackEventWithLabel(context, 480101, "取消－用户点击");
        if (hintEnabled) {
            prefs.putLong("updateHintDate", System.currentTimeMillis());
            prefs.commit();
        }
    }
}
