package thirdParty.WheelView;

/**
 * Stands in for android-wheel's OnWheelScrollListener (Kankan), under the obfuscated name the app
 * calls: a = scrolling started, b = scrolling finished (the wheel has settled on an item).
 */
public interface h {
    void a(WheelView wheel);

    void b(WheelView wheel);
}
