/*
 * Runnable GuideView posts when a background bitmap is shown; it calls the dismiss listener after
 * the delay.
 */
package com.ralrazo.UI1.guide;

class GuideDismissTask implements Runnable {
    final GuideView guide;

    GuideDismissTask(GuideView guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        this.guide.dismissListener.onDismiss();
    }
}
