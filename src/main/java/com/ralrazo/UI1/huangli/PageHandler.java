/*
 * Routes load results for a MonthPage by msg.arg1. 106 goes to MonthPageView.onDataLoaded and 1012
 * to onHolidaysLoaded, each with the page's date, data and row controller. Other values are
 * ignored.
 */
package com.ralrazo.UI1.huangli;

import android.os.Handler;
import android.os.Message;

class PageHandler extends Handler {
    final MonthPage page;

    PageHandler(MonthPage monthPage) {
        this.page = monthPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 106:
                MonthPageView.onDataLoaded(this.page.date, this.page.pageData, this.page.rowController, msg);
                return;
            case 1012:
                MonthPageView.onHolidaysLoaded(this.page.date, this.page.pageData, this.page.rowController, msg);
                return;
            default:
                return;
        }
    }
}
