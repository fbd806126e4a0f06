/*
 * Cancel-button handler for the upgrade dialog: it dismisses the dialog and records the cancel
 * event 480102 with a fixed label.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.ConfigHelper;

class CancelUpgradeListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final boolean showHint;
    private final ConfigHelper prefs;

    CancelUpgradeListener(Context context, boolean showHint, ConfigHelper prefs) {
        this.context = context;
        this.showHint = showHint;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        CalendarAnalytics.trackEventWithLabel(context, 480102, "取消－用户点击");

        // Only when the hint flag was passed is the cancel time, in milliseconds since the epoch,
        // saved as "updateHintDate" and committed.
        if (showHint) {
            prefs.putLong("updateHintDate", System.currentTimeMillis());
            prefs.commit();
        }
    }

}
