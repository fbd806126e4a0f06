// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator:library 2.4.1, an AAR
// Maven Central does not serve): one dot per page of a ViewPager, the current one filled: setPageColor
// the dots' colour, setFillColor the current dot's colour, setCurrentItem the current page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        pager = view;
        pager.setOnPageChangeListener(this);
        invalidate();
    }

    /** The colour of the dots. */
    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    /** The colour of the current page's dot. */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Moves the pager and the filled dot to this page. */
    public void setCurrentItem(int item) {
        if (pager != null) {
            pager.setCurrentItem(item);
        }
        current = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float step = radius * 3;
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == current ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the page reached matters.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the page reached matters.
    }
}
