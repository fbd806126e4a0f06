/*
 * Hides the presenter's heart view on every message posted to this handler, whatever its what code
 * is.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler {
    final SceneDetailPresenterView outer;

    HideHandler(SceneDetailPresenterView outer) {
        this.outer = outer;
    }

    public void handleMessage(Message msg) {
        // The heart view may not be bound yet when the message arrives.
        if (outer.heartView != null)
            outer.heartView.setVisibility(View.GONE);
    };
}
