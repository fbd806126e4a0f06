package thirdParty.WheelView;

import android.content.Context;

/**
 * Stands in for android-wheel's NumericWheelAdapter (Kankan): the numbers min..max, each shown with the given format (e.g. "%02d").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount())
            return null;
        int value = min + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
