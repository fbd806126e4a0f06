/*
 * Runnable GuideView posts for the default background; it calls the dismiss listener after 1100
 * ms.
 */
package com.ralrazo.UI1.guide;

class GuideHideTask implements Runnable {
    final GuideView guide;

    GuideHideTask(GuideView guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        this.guide.dismissListener.onDismiss();
    }
}
