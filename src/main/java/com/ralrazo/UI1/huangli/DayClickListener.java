/*
 * Handles a tap on a day cell. It records an analytics event for the current mode, then, if the
 * tapped entry is shown and not yet selected, moves the activity, the week and top pagers and the
 * day pager to that date.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.huangli.data.CacheEntry;
import com.ralrazo.analytics.CalendarAnalytics;

class DayClickListener implements View.OnClickListener {
    final DayRowHolder rowHolder;

    DayClickListener(DayRowHolder rowHolder) {
        this.rowHolder = rowHolder;
    }

    @Override
    public void onClick(View view) {
        if (this.rowHolder.controller.mode == 1) {
            CalendarAnalytics.trackEvent(this.rowHolder.activity, 170206);
        } else if (this.rowHolder.controller.mode == 0) {
            CalendarAnalytics.trackEvent(this.rowHolder.activity, 170201);
        }
        CacheEntry entry = (CacheEntry) view.getTag();
        // The tag is the CacheEntry that bindCell stored. Mode 0 accepts only entries at position
        // 0 and mode 1 any position above -1, the same rule bindCell uses to show a cell.
        if (entry != null && entry.position > -1 && ((this.rowHolder.controller.mode == 0 && entry.position == 0) || this.rowHolder.controller.mode == 1)) {
            // setCellSelected sets loaded on the selected entry, so tapping the current selection,
            // or an entry without a positive day, does nothing.
            if (entry != null && entry.date.day > 0 && !entry.loaded) {
                DateInfo d = entry.date;
                this.rowHolder.activity.updateDate(d);
                this.rowHolder.activity.bottomHelper.weekAdapter.scrollToDate(d);
                // Only mode 0 also switches the bottom area to its week view.
                if (this.rowHolder.controller.mode == 0) {
                    this.rowHolder.activity.bottomHelper.gotoWeekView();
                }
                this.rowHolder.activity.topPagerHelper.adapter.scrollToDate(d);
                this.rowHolder.activity.dayPagerHelper.dayAdapter.refresh();
            }
        }
    }
}
