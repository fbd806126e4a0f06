// Stands in for LazyViewPager, the widely copied ViewPager variant that apps put in
// android.support.v4.view (no registry serves it), which builds no pages ahead of need. Its
// adapters reuse three page objects by position mod 3 and add each page's view themselves, so the
// pager must not build the pages around item 0 when the adapter is set and then those around the
// start item (item 1 and item 1000000 share a page object). Here it is the served support-v4
// ViewPager that keeps no pages off screen until it is first moved to an item, and one page on
// each side from then on.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class LazyViewPager extends ViewPager {
    public LazyViewPager(Context context) {
        super(context);
        setOffscreenLimit(0);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenLimit(0);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        if (getOffscreenPageLimit() == 0) {
            setOffscreenPageLimit(1);
        }
    }

    /** The public setter allows no less than 1. */
    private void setOffscreenLimit(int pages) {
        try {
            Field limit = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
            limit.setAccessible(true);
            limit.setInt(this, pages);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
