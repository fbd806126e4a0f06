/*
 * Click handler set on the first page's button when showAppItem gets no item; it calls the guide's
 * skip listener if one is set.
 */
package com.ralrazo.UI1.guide;

import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {
    final GuideView guide;

    GuideSkipClickListener(GuideView guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if(this.guide.skipListener != null) {
            this.guide.skipListener.onSkip();
        }

    }
}
