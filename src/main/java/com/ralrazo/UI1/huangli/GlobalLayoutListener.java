/*
 * On every global layout of the toolbar's view tree, reapplies syncWeekPosition at the scroll
 * view's current offset and logs it. It skips this while a scroll sync is running.
 */
package com.ralrazo.UI1.huangli;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WeekPageController controller;

    GlobalLayoutListener(WeekPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.controller.scrollSyncing) {
            this.controller.syncWeekPosition(this.controller.scrollView.getScrollY());
               this.controller.logger.log("onGlobalLayout onScroll" + String.valueOf(this.controller.scrollView.getScrollY()));
        }
    }
}
