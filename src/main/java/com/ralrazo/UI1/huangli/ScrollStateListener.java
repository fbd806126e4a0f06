/*
 * Tracks scrolling of the main scroll view for WeekPageController. Each scroll change repositions
 * the week views, records the offset and marks scrolling. An idle report runs onScrollSettled only
 * when a scroll came before it, then clears the mark.
 */
package com.ralrazo.UI1.huangli;

import com.ralrazo.Ctrl.ScrollCallback;

class ScrollStateListener implements ScrollCallback {
    final WeekPageController controller;

    ScrollStateListener(WeekPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollIdle() {
        this.controller.activity.debugLogger.log("onScrollIdle");
        if (this.controller.scrollState == 1) {
            this.controller.onScrollSettled();
            this.controller.scrollState = 0;
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        this.controller.syncWeekPosition(scrollY);
        this.controller.lastScrollY = scrollY;
        this.controller.scrollState = 1;
    }
}
