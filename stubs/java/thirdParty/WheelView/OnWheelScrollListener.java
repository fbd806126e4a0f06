package thirdParty.WheelView;

/**
 * Stands in for android-wheel's OnWheelScrollListener (Kankan): onScrollingStarted, and
 * onScrollingFinished once the wheel has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
