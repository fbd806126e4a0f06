// Stands in for LazyViewPager, the widely copied ViewPager variant that apps put in
// android.support.v4.view (no registry serves it), which builds no pages ahead of need. Its
// adapters reuse three page objects by position mod 3 and add each page's view themselves, so the
// pager must not build the pages around item 0 when the adapter is set and then those around the
// start item (item 1 and item 1000000 share a page object), nor a page before the one that shares
// its object is gone (paging back), and must date a page beside the shown one from the date shown
// when it is needed (the month adapter rebinds only the shown page after a jump). Here it is the
// served support-v4 ViewPager that keeps no pages off screen until it is first moved to an item;
// a move drops the pages beside the shown one first, keeps the page it leaves until it settles and
// then builds one page on each side; a finger on it builds them again from the page shown, and a
// swipe keeps only the page it settles on.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LazyViewPager extends ViewPager {
    public LazyViewPager(Context context) {
        super(context);
        setOffscreenLimit(0);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenLimit(0);
    }

    /** The pages beside the shown one go first, so the page moved to is built from the date picked by then. */
    @Override
    public void setCurrentItem(int item) {
        dropPagesBeside();
        super.setCurrentItem(item);
        setOffscreenPageLimit(1);
    }

    private boolean dragged;

    /** A finger on the pager builds the pages beside the shown one; once it lifts, the swipe keeps only the page it settles on. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = false;
            setOffscreenLimit(0);
        } else if (!dragged) {
            dragged = true;
            buildPagesBeside();
        }
        return super.onTouchEvent(ev);
    }

    /** Builds the pages on each side of the shown one again, dated from it. */
    protected void buildPagesBeside() {
        dropPagesBeside();
        setOffscreenPageLimit(1);
    }

    /** Ends a settle under way (it keeps the pages it leaves until then), then keeps only the shown page. */
    private void dropPagesBeside() {
        setOffscreenLimit(0);
        try {
            Method complete = ViewPager.class.getDeclaredMethod("completeScroll");
            complete.setAccessible(true);
            complete.invoke(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        populate();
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
