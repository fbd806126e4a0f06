package com.ralrazo.Ctrl;

/**
 * Told by CompassView's touch handling when the user starts turning the dial by hand
 * (onRotationStarted) and when the finger lifts: onAngleChanged(target, current) with the angle
 * the dial had before the drag and the angle it was dragged to, so the owner can turn it back.
 */
public interface CompassListener {
    void onAngleChanged(float target, float cur);

    void onRotationStarted(boolean lockRotation);
}
