/*
 * A ViewPager that adds up how far each gesture travels horizontally and vertically and uses those
 * totals to decide whether to intercept touches. Once vertical travel leads and passes the paging
 * touch slop, the pager stops intercepting for the rest of the gesture; a clear horizontal lead
 * can be handed to a MotionInterceptor. The setCurrentItem override records the requested position
 * and its remainder modulo pageCount, then notifies the adapter. A CustomPagerListener built with
 * this pager is installed as the page-change listener.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomViewPager extends ViewPager {
    /**
     * The absolute steps of each move, added up since ACTION_DOWN, so moving back and forth still
     * adds to the totals.
     */
    private float totalDx = 0;
    private float totalDy = 0;
    private float lastX = 0;
    private float lastY = 0;

    protected int touchSlop = 0;
    /**
     * Reset on every ACTION_DOWN; once set, onInterceptTouchEvent declines every move until the
     * next gesture begins.
     */
    protected boolean verticalLocked = false;
    private boolean swipeEnabled = true;

    /**
     * The position passed to setCurrentItem is reduced by this count, so item 7 gives realPosition
     * 1.
     */
    int pageCount = 3;
    int realPosition = 0;
    int currentPosition = 0;
    boolean paused = false;

    int pageIndex = 0;
    int lastPage = -1;


    private MotionInterceptor interceptListener;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new CustomPagerListener(this));
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public int getPageIndex() {
        return pageIndex;
    }

    CityRefreshListener pageSelectListener;

    public void setPageSelectListener(CityRefreshListener listenger) {
        pageSelectListener = listenger;
    }

    public void setInterceptListener(MotionInterceptor l) {
        this.interceptListener = l;
    }

    public void shiftPage(int shifted) {
        // ViewPager's own setCurrentItem: the listener hears of the shift as of a swipe (the week
        // strip's adapter drops that change, which it caused), where this class's override is silent.
        super.setCurrentItem(getCurrentPosition() + shifted);
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public int getRealPosition() {
        return realPosition;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean retVal = true;
        float x,y;
        // If the coordinates cannot be read, the event is reported as handled and never reaches
        // ViewPager.
        try {
            x = ev.getX();
            y = ev.getY();
        } catch (Exception e) {
           e.printStackTrace();
           return retVal;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = x;
                lastY = y;
                verticalLocked = false;
                break;

            case MotionEvent.ACTION_MOVE:
                final float currentX = x;
                final float currentY = y;
                // The distance is measured from the previous move, not from the down point, and
                // then added to the running totals.
                final float xDiff = Math.abs(currentX - lastX);
                final float yDiff = Math.abs(currentY - lastY);
                totalDx += xDiff;
                totalDy += yDiff;
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;

        }
        try {
            // An exception thrown inside ViewPager's own dispatch is logged, and the event still
            // counts as handled.
            retVal = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
           e.printStackTrace();
        }

        return retVal;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean retVal = false;

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (verticalLocked) {
                return retVal;
            }

            // Vertical travel locks the gesture only after it leads and also exceeds the slop. For
            // example, dy 30 and dx 10 with a slop of 16 lock it; until then nothing is
            // intercepted.
            if (totalDy > totalDx) {
                if (totalDy > touchSlop) {
                    verticalLocked = true;
                }
            } else {
                if (interceptListener != null) {
                    // A horizontal lead of more than 5 px lets the interceptor decide, for example
                    // dx 12 and dy 4 (12 − 4 = 8). A smaller lead, or no interceptor, leaves the
                    // decision to ViewPager.
                    if (totalDx - totalDy > 5) {
                        retVal = interceptListener.onTouchIntercept(ev);
                    } else {
                        retVal = super.onInterceptTouchEvent(ev);
                    }
                } else {
                    retVal = super.onInterceptTouchEvent(ev);
                }
            }
        } else {
            retVal = super.onInterceptTouchEvent(ev);
        }

        return retVal;
    }

    @Override
    public void setCurrentItem(int item) {
        // With the default count of 3, a negative item gives a remainder of 0 or below, because
        // Java's % keeps the sign.
        realPosition = item % pageCount;
        this.currentPosition = item;
        super.setCurrentItem(item);
        PagerAdapter adapter = this.getAdapter();
        if (adapter != null) {
            // Each call notifies the adapter so it can rebind its pages.
            adapter.notifyDataSetChanged();
        }
    }
}
