/*
 * Marks every touch on the view it is attached to as handled, so the view's own touch handling
 * never runs and the event goes no further.
 */
package com.ralrazo.UI1.huangli;

import android.view.MotionEvent;
import android.view.View;

// 吞掉觸控事件
class ConsumeTouchListener implements View.OnTouchListener {
    final WeekHeader owner;

    ConsumeTouchListener(WeekHeader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        return true;
    }
}
