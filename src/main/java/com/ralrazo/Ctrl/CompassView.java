/*
 * Draws a compass that can be rotated. A dial bitmap is rotated by angle about the view centre, a
 * needle bitmap is drawn unrotated below the middle of the dial, and an optional label orbits the
 * dial at 70% of its half width. init runs from onSizeChanged: it loads and scales the bitmaps,
 * computes their positions once, and installs a CompassTouchListener built with this view.
 * updateAngle turns a touch moving around the centre into an angle change. When the label comes
 * within 22.5° of the bottom, onDraw draws CompassAnimator frames and keeps redrawing until the
 * animator reports that it has vibrated.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class CompassView extends View {

    Context context;

    /**
     * 八个方位对应的序号
     */
    private final static HashMap<String, Integer> directionIndex = new HashMap<String, Integer>();
    static {
        directionIndex.put("正北", 0);
        directionIndex.put("东北", 1);
        directionIndex.put("正东", 2);
        directionIndex.put("东南", 3);
        directionIndex.put("正南", 4);
        directionIndex.put("西南", 5);
        directionIndex.put("正西", 6);
        directionIndex.put("西北", 7);
    }
    /**
     * Centre of the view, set once in init; the dial rotates about this point and updateAngle
     * measures touches from it.
     */
    private float centerX, centerY;
    private PaintFlagsDrawFilter drawFilter;
    private Resources resources;

    /**
     * Size of the scaled dial, and the top-left corner that centres it in the view. The label
     * positions are measured from this corner.
     */
    private int dialWidth, dialHeight;
    private float dialLeft, dialTop;

    private float needleLeft,needleTop;

    private Paint linePaint;
    private Bitmap labelBitmap;
    private Bitmap dialBitmap;
    private Bitmap needleBitmap;

    private int margin = 0;
    /**
     * 0 until getDialSize first runs. After that it holds the cached side length of the dial in
     * pixels.
     */
    private int size = 0;
    float offsetX, offsetY;
    /**
     * Dial rotation in degrees. canvas.rotate treats positive values as clockwise on screen.
     */
    float angle;
    /**
     * The previous touch point. updateAngle measures from it and then overwrites it, so it has to
     * hold the touch-down point before the first call.
     */
    float lastTouchX, lastTouchY;
    float radius = 40.0F;
    private CompassAnimator animator;
    String direction;
    String title;
    String subtitle;
    /**
     * The label's top-left corner relative to the dial's corner, plus half its size; recomputed on
     * every draw.
     */
    float labelX, labelY, labelHalfWidth, labelHalfHeight;

    /**
     * Falls below 1 only once getDialSize has shrunk the dial to fit the view height. init loads
     * its two images before that call, so the factor reaches label bitmaps loaded later by
     * setDirection.
     */
    private float scale = 1f;

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    private View.OnTouchListener touchListener = new CompassTouchListener(this);
    CompassListener listener;

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public CompassView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        resources = context.getResources();
    }

    /**
     * The arguments are ordered x1, x2, y1, y2, not point by point.
     */
    private float distance(float x1, float x2, float y1, float y2) {
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * Decodes the resource as RGB_565 and scales it so its longer side is density × original
     * height × 0.6 × scale. For example, density 2, height 100 and scale 1 give a longer side of
     * 120 px.
     */
    Bitmap loadScaledBitmap(Context context, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(id);
        try {
            float factor = getContext().getResources().getDisplayMetrics().density;
            Bitmap image = BitmapFactory.decodeStream(is, null, opt);

            double coef = 0.6;
            return scaleBitmap(image, (int) (factor * image.getHeight() * coef * scale));

        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the longer side to length and the shorter side in proportion, using integer division:
     * 200×100 with length 120 gives 120×60. The source bitmap is recycled, so callers must use
     * only the returned one.
     */
    private static Bitmap scaleBitmap(Bitmap image, int length) {
        if (image == null) {
            return null;
        } else {
            int width = image.getWidth();
            int height = image.getHeight();
            int max = Math.max(width, height);
            int min = Math.min(width, height);
            int scaledMin = min * (length) / (max);
            Bitmap scaledImage = width > height ? Bitmap.createScaledBitmap(image, length, scaledMin, true) : Bitmap.createScaledBitmap(image, scaledMin, length, true);
            if (image != null && !image.isRecycled()) {
                image.recycle();
            }
            return scaledImage;
        }
    }

    /**
     * Each point's angle from the horizontal through the centre is found with asin of its vertical
     * offset over its distance, which falls between −90° and 90°. Because screen y grows downward,
     * a positive delta turns the dial clockwise. Example: a drag from directly right of centre
     * (0°) to 45° below it on the right gives delta 45.
     */
    void updateAngle(float touchX, float touchY) {
        float last2centerY = lastTouchY - centerY;
        float last2center = distance(lastTouchX, centerX, lastTouchY, centerY);

        float now2centerY = touchY - centerY;
        float now2center = distance(touchX, centerX, touchY, centerY);

        float lastSin = last2centerY / last2center;
        float nowSin = now2centerY / now2center;

        float lastAngle = (float) (Math.asin(lastSin) * 180 / Math.PI);
        float nowAngle = (float) (Math.asin(nowSin) * 180 / Math.PI);

        float delta;
        // Moving from the right half to the left half passes the bottom: from 45° below-right to
        // 45° below-left gives 180 − 45 − 45 = 90. In the left half, asin runs the opposite way,
        // so the difference is reversed; every other case uses now − last.
        if (lastTouchX > centerX && touchX < centerX) {
            delta = 180 - lastAngle - nowAngle;
        } else if (lastTouchX < (centerX) && touchX < (centerX)) {
            delta = lastAngle - nowAngle;
        } else {
            delta = nowAngle - lastAngle;
        }
        angle += delta;
        lastTouchX = touchX;
        lastTouchY = touchY;
    }

    /**
     * 回收
     */
    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!(bitmap == null || bitmap.isRecycled())) {
                bitmap.recycle();
            }
        }
    }

    /**
     * The first call takes the screen width and, if the laid-out view is shorter, uses its height
     * and records the ratio in scale. For example, width 1080 and height 810 give size 810 and
     * scale 0.75. Later calls return the cached value.
     */
    private int getDialSize() {
        if (size > 0) {
            return size;
        } else {
            if (size == 0) {
                DisplayMetrics mDisplayMetrics = resources.getDisplayMetrics();
                size = mDisplayMetrics.widthPixels;
            }
            int height = getHeight();
            if(height>0 && height<size){
                scale = height/(float)size;
                size = height;
            }

            return size;
        }
    }

    /**
     * Three density-independent pixels, computed once: density 3 gives 9 px.
     */
    int getMargin() {
        if (margin == 0) {
            float factor = getContext().getResources().getDisplayMetrics().density;
            margin = (int) (3 * factor);
        }
        return margin;
    }

    /**
     * 设置方向
     */
    public void setDirection(String direction, int drawable, String title, String subtitle) {
        this.direction = direction;
        recycleBitmap(labelBitmap);
        labelBitmap = loadScaledBitmap(context, drawable);
        this.title = title;
        this.subtitle = subtitle;
        invalidate();
    }

    /**
     * 回收资源
     */
    public void recycle() {
        try {
            recycleBitmap(needleBitmap);
            recycleBitmap(dialBitmap);
            recycleBitmap(this.labelBitmap);
            animator.releaseBitmaps();
        } catch (Exception e) {
        }
    }

    /**
     * The dialBitmap check makes the loading and layout below run only once, so later size changes
     * leave the positions as they were first computed.
     */
    public void init() {

        if (dialBitmap == null) {
            // This local bitmap is rescaled into dialBitmap, which is drawn rotated. The field of
            // the same name holds the second image, which is drawn unrotated.
            Bitmap needleBitmap = loadScaledBitmap(context, R.drawable.zhizhenpan);
            this.needleBitmap = loadScaledBitmap(context, R.drawable.zhizhen);
            animator = new CompassAnimator(this);

            setOnTouchListener(touchListener);
            // The dial's longer side is the dial size minus a margin on each side: 810 − 2 × 9 =
            // 792 px.
            dialBitmap = scaleBitmap(needleBitmap, getDialSize() - getMargin() * 2);
            float top = getHeight();
            float left = getWidth();
            dialWidth = dialBitmap.getWidth();
            dialHeight = dialBitmap.getHeight();
            dialTop = (top - dialHeight) / 2;
            dialLeft = (left - dialWidth) / 2;
            centerX = left / 2;
            centerY = top / 2;

            // Adds anti-aliasing and bitmap filtering to every draw, so the rotated dial is
            // smoothed.
            drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            linePaint = new Paint();
            linePaint.setStrokeWidth(2);
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.RED);

            // The needle is centred horizontally on the dial, with its top 80% of the way down the
            // dial.
            needleLeft = dialLeft + (dialWidth -this.needleBitmap.getWidth()) / 2;
            needleTop = (float) (dialHeight*0.8+dialTop);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dialBitmap != null && getWidth() != 0 && getHeight() != 0) {
            try {
                canvas.setDrawFilter(drawFilter);
                canvas.save();
                // Only the dial is drawn inside the rotated save/restore pair; the needle and
                // label are placed in unrotated coordinates.
                canvas.rotate(angle, centerX, centerY);
                canvas.drawBitmap(dialBitmap, dialLeft,dialTop, null);
                canvas.restore();

                canvas.drawBitmap(needleBitmap, needleLeft,needleTop,linePaint);
                if (this.direction == null) {
                    return;
                }
                int radius = (int) ((dialWidth / 2) * 0.7);
                // Adds the direction's 45° steps to the dial rotation and reduces the result
                // modulo 360°, keeping the sign. For example, angle 30° with 正东 (index 2) gives
                // 120°. sin gives the label's x offset and −cos its y offset, so 0 is the top of
                // the dial and angles run clockwise.
                double currentAngle = (this.angle * Math.PI / 180d + directionIndex.get(this.direction) * Math.PI / 4) % (2 * Math.PI);

                Bitmap labelBitmap = this.labelBitmap;
                this.labelHalfWidth = labelBitmap.getWidth() / 2;
                this.labelHalfHeight = labelBitmap.getHeight() / 2;
                this.labelX = ((float) (dialWidth / 2) + (float) (radius * Math.sin(currentAngle)) - labelHalfWidth);
                this.labelY = ((float) (dialHeight / 2) - (float) (radius * Math.cos(currentAngle)) - labelHalfHeight);
                canvas.drawBitmap(labelBitmap, dialLeft + this.labelX, dialTop + this.labelY, linePaint);

                // Matches a label between 157.5° and 202.5°, that is, near the bottom of the dial.
                // Taking the absolute value covers negative angles as well, since the window is
                // symmetric about 180°.
                if (Math.abs(currentAngle) > Math.PI - Math.PI / 8 && Math.abs(currentAngle) < Math.PI + Math.PI / 8) {
                    long now = System.currentTimeMillis();
                    animator.updateFrame(now);
                    labelBitmap = animator.currentBitmap();

                    labelHalfWidth = labelBitmap.getWidth() / 2;
                    labelHalfHeight = labelBitmap.getHeight() / 2;
                    labelX = (float) (dialWidth / 2) + (float) (radius * Math.sin(currentAngle)) - labelHalfWidth;
                    labelY = (float) (dialHeight / 2) - (float) (radius * Math.cos(currentAngle)) - labelHalfHeight;
                    canvas.drawBitmap(labelBitmap, dialLeft + this.labelX, dialTop + this.labelY, linePaint);

                    // Keeps the animation running frame by frame until the animator reports
                    // vibrated. Leaving the window resets the animator for the next time the label
                    // arrives there.
                    if (!animator.vibrated) {
                        invalidate();
                    }
                } else {
                    animator.reset();
                }
            } catch (Exception e) {
            }

        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        init();
    }

}
