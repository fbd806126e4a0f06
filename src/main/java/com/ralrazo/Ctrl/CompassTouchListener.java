package com.ralrazo.Ctrl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user turn the compass dial with a finger. Touches within the view's radius of the
 * centre are ignored (the angle is undefined there). While the dial is held the owner is told to
 * stop following the sensor; on release it gets the angle from before the drag and the dragged one.
 */
class CompassTouchListener implements View.OnTouchListener {
    final CompassView view;
    private float startAngle;
    private boolean rotating;

    CompassTouchListener(CompassView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.offsetX = x;
                view.offsetY = y;
                view.lastTouchX = x;
                view.lastTouchY = y;
                startAngle = view.angle;
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - view.getWidth() / 2f;
                float dy = y - view.getHeight() / 2f;
                if (Math.sqrt(dx * dx + dy * dy) < view.radius) {
                    return true;
                }
                if (!rotating) {
                    rotating = true;
                    if (view.listener != null) {
                        view.listener.onRotationStarted(true);
                    }
                }
                view.updateAngle(x, y);
                view.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (rotating && view.listener != null) {
                    view.listener.onAngleChanged(startAngle, view.angle);
                }
                rotating = false;
                return true;
        }
        return false;
    }
}
