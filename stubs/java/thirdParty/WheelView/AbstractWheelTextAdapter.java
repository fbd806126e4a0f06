package thirdParty.WheelView;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stands in for android-wheel's AbstractWheelTextAdapter (Kankan): setTextColor, setTextSize
 * (in sp), setItemLayoutParams (the item size), getItemsCount, getItemText (the text of an item).
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    int textColor = 0xFF585858;
    int textSize = 24;
    ViewGroup.LayoutParams itemParams;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int sizeSp) {
        textSize = sizeSp;
    }

    public void setItemLayoutParams(ViewGroup.LayoutParams params) {
        itemParams = params;
    }

    /** The number of items. */
    public abstract int getItemsCount();

    /** The text of item index (0-based). */
    public abstract CharSequence getItemText(int index);
}
