/*
 * Repaints the stored SunMoveView: every message this Handler receives, whatever its contents,
 * only calls invalidate() on that view.
 */
package com.ralrazo.UI1.weather.view;

import android.os.Handler;
import android.os.Message;

class InvalidateHandler extends Handler {

    InvalidateHandler(SunMoveView sunMoveView) {
        super();
        this.view = sunMoveView;
    }

    @Override
    public void handleMessage(Message message) {
        view.invalidate();
    }

    final SunMoveView view;
}
