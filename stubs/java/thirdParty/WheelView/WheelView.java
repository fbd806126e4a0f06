/*
 * A wheel picker that draws the adapter's texts around the current index, fading them toward the
 * edges by edgeAlpha, moves the index one item for each item height dragged, settles on release
 * and tells the scroll listeners when scrolling starts and finishes.
 */
package thirdParty.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for android-wheel's WheelView (Kankan): setViewAdapter / getViewAdapter,
 * setCyclic, setVisibleItems, addScrollingListener, setEdgeAlpha (how faint the items away from the
 * centre are drawn), setCurrentItem(int) and setCurrentItem(int, boolean) (animated: the listeners
 * hear of it as of a scroll), getCurrentItem, setWheelParent (an outer scrolling parent held off
 * while the wheel is dragged), setWheelForeground (the drawable laid behind the centre item). A drag moves the items; on release the wheel
 * settles on the nearest one and tells its listeners.
 */
public class WheelView extends View {
    private AbstractWheelTextAdapter adapter;
    private boolean cyclic;
    private int visibleItems = 5;
    private float edgeAlpha = 1f;
    private int current;
    private final List<OnWheelScrollListener> listeners = new ArrayList<OnWheelScrollListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float dragOffset;
    private boolean dragging;
    private Drawable centerDrawable;
    private ViewGroup outerParent;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        if (current >= count())
            current = Math.max(0, count() - 1);
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int visible) {
        visibleItems = visible;
        requestLayout();
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        listeners.add(listener);
    }

    public void setWheelParent(ViewGroup parent) {
        outerParent = parent;
    }

    public void setEdgeAlpha(float alpha) {
        edgeAlpha = alpha;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setWheelForeground(int resource) {
        centerDrawable = getResources().getDrawable(resource);
        invalidate();
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int n = count();
        if (n == 0)
            return;
        if (index < 0 || index >= n) {
            if (!cyclic)
                return;
            index = ((index % n) + n) % n;
        }
        if (index == current)
            return;
        current = index;
        invalidate();
        // In this stub an animated change jumps straight to the new item and reports a start and a
        // finish together on a later pass of the UI thread, unlike android-wheel, which scrolls to
        // the item over time and reports as that scroll runs.
        if (animated)
            post(new Runnable() {
                @Override
                public void run() {
                    notifyStarted();
                    notifyFinished();
                }
            });
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        if (adapter != null && adapter.itemParams != null && adapter.itemParams.height > 0)
            return adapter.itemParams.height;
        return (int) (textSizePx() * 2f);
    }

    private float textSizePx() {
        int sp = adapter == null ? 24 : adapter.textSize;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private void notifyStarted() {
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(listeners))
            l.onScrollingStarted(this);
    }

    private void notifyFinished() {
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(listeners))
            l.onScrollingFinished(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            width = (int) (textSizePx() * 4);
        int height = itemHeight() * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            height = MeasureSpec.getSize(heightMeasureSpec);
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        if (n == 0)
            return;
        int ih = itemHeight();
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, (getHeight() - ih) / 2, getWidth(), (getHeight() + ih) / 2);
            centerDrawable.draw(canvas);
        }
        float centerY = getHeight() / 2f + dragOffset;
        paint.setTextSize(textSizePx());
        paint.setTextAlign(Paint.Align.CENTER);
        int half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = current + k;
            if (index < 0 || index >= n) {
                if (!cyclic)
                    continue;
                index = ((index % n) + n) % n;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null)
                continue;
            float y = centerY + k * ih;
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (ih * Math.max(1, half)));
            int alpha = (int) (255 * (1f - (1f - edgeAlpha) * distance));
            paint.setColor(adapter.textColor);
            paint.setAlpha(Math.max(0, Math.min(255, alpha * Color.alpha(adapter.textColor) / 255)));
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    /**
     * In this stub a release settles on the nearest item with no fling, unlike android-wheel,
     * which keeps scrolling with the release speed before it settles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (outerParent != null)
                    outerParent.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    notifyStarted();
                }
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int ih = itemHeight();
                while (Math.abs(dragOffset) >= ih) {
                    int step = dragOffset > 0 ? -1 : 1;
                    int next = current + step;
                    if (next < 0 || next >= count()) {
                        if (!cyclic) {
                            dragOffset = 0;
                            break;
                        }
                        next = ((next % count()) + count()) % count();
                    }
                    current = next;
                    dragOffset += step * ih;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dragOffset) > itemHeight() / 2f) {
                    int next = current + (dragOffset > 0 ? -1 : 1);
                    if (next >= 0 && next < count())
                        current = next;
                    else if (cyclic)
                        current = ((next % count()) + count()) % count();
                }
                dragOffset = 0;
                invalidate();
                if (outerParent != null)
                    outerParent.requestDisallowInterceptTouchEvent(false);
                if (!dragging)
                    notifyStarted();
                dragging = false;
                notifyFinished();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
