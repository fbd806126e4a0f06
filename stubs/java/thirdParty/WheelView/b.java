package thirdParty.WheelView;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stands in for android-wheel's AbstractWheelTextAdapter (Kankan), under an obfuscated name:
 * a(int) text colour, b(int) text size in sp, a(LayoutParams) the item size, a() the item count,
 * c(int) the text of an item.
 */
public abstract class b {
    protected final Context context;
    int textColor = 0xFF585858;
    int textSize = 24;
    ViewGroup.LayoutParams itemParams;

    protected b(Context context) {
        this.context = context;
    }

    public void a(int color) {
        textColor = color;
    }

    public void b(int sizeSp) {
        textSize = sizeSp;
    }

    public void a(ViewGroup.LayoutParams params) {
        itemParams = params;
    }

    /** The number of items. */
    public abstract int a();

    /** The text of item index (0-based). */
    public abstract CharSequence c(int index);
}
