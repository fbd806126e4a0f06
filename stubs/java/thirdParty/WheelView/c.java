package thirdParty.WheelView;

import android.content.Context;

/**
 * Stands in for android-wheel's ArrayWheelAdapter (Kankan), under its obfuscated name: the items
 * of an array, shown by their toString().
 */
public class c<T> extends b {
    private final T[] items;

    public c(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int a() {
        return items.length;
    }

    @Override
    public CharSequence c(int index) {
        if (index < 0 || index >= items.length)
            return null;
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
