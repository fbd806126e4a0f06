package thirdParty.WheelView;

import android.content.Context;

/**
 * Stands in for android-wheel's NumericWheelAdapter (Kankan), under its obfuscated name: the
 * numbers min..max, each shown with the given format (e.g. "%02d").
 */
public class e extends b {
    private final int min;
    private final int max;
    private final String format;

    public e(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int a() {
        return max - min + 1;
    }

    @Override
    public CharSequence c(int index) {
        if (index < 0 || index >= a())
            return null;
        int value = min + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
