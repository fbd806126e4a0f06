/*
 * Draws a centred row of squares, one per page, with the current page's square filled white and
 * the others outlined in translucent white. setPageCount sets the count and size, setViewPager
 * follows the pager so each page change moves the filled square, and setIndicatorEnabled must be
 * true for anything to be drawn.
 */
package com.ralrazo.UI1.viewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guide's page indicator: one small square per page, the current page's square filled, under the
 * guide's ViewPager.
 */
public class GuideSquarePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float square;
    private final float gap;
    private ViewPager viewPager;
    private int pageCount;
    private int current;
    private boolean indicatorEnabled;

    public GuideSquarePageIndicator(Context context) {
        this(context, null);
    }

    public GuideSquarePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 6 dp each, e.g. density 2 gives 12 px squares and 12 px gaps.
        square = 6 * density;
        gap = 6 * density;
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setPageCount(int count) {
        pageCount = count;
        // Keeps current inside the new count, or at 0 for a count of zero.
        if (current >= count) {
            current = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /** Follows the pager from now on, starting at the given page. */
    public void setViewPager(ViewPager pager, int position) {
        viewPager = pager;
        // A ViewPager holds a single listener set this way, so any listener set earlier is
        // replaced.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                current = page;
                invalidate();
            }
        });
        // The pager is moved and current is set here as well, since the listener may not be called
        // for a page that is already selected.
        pager.setCurrentItem(position);
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 pages at density 2 need 4 × 12 + 3 × 12 = 84 px plus padding; resolveSize
        // lets the parent limit it.
        int w = (int) Math.ceil(pageCount * square + Math.max(0, pageCount - 1) * gap) + getPaddingLeft()
                + getPaddingRight();
        int h = (int) Math.ceil(square) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With one page or none nothing is drawn, though the view still takes its measured size.
        if (!indicatorEnabled || pageCount <= 1) {
            return;
        }
        float total = pageCount * square + (pageCount - 1) * gap;
        // The row is centred on the whole view's width and height.
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - square) / 2f;
        for (int i = 0; i < pageCount; i++) {
            float x = left + i * (square + gap);
            if (i == current) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                // Alpha 0x99 draws the other squares' outlines at about 60 percent opacity.
                paint.setColor(0x99FFFFFF);
            }
            canvas.drawRect(x, top, x + square, top + square, paint);
        }
    }
}
