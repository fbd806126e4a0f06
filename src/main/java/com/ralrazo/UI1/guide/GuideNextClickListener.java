/*
 * Click handler for the app page's next image; it forwards onSelect(true) to the guide's action
 * listener and does nothing when none is set.
 */
package com.ralrazo.UI1.guide;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {
    final GuideView guide;

    GuideNextClickListener(GuideView guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if(this.guide.actionListener != null) {
            this.guide.actionListener.onSelect(true);
        }

    }
}
