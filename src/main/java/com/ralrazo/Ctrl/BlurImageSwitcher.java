/*
 * Draws one bitmap stretched to fill the view and can cross-fade from the one before it.
 * setImageWithFade keeps the previous bitmap and records a start time. onDraw paints the new
 * bitmap opaque and the old one over it, with alpha falling from 255 to 0 across 500 ms,
 * invalidating on every frame until the fade ends and the old bitmap is dropped.
 * setImageImmediately swaps the image without starting a fade.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片切换效果
 */

public class BlurImageSwitcher extends View {
    protected Bitmap oldBitmap;
    protected Bitmap newBitmap;
    private RectF bounds;
    private int alpha = 255;
    Paint paint;

    // 淡入淡出效果相关参数
    private boolean fading = false;
    /**
     * Wall-clock milliseconds at the moment setImageWithFade was called; onDraw measures elapsed
     * time from here.
     */
    private long fadeStartTime = 0;

    public BlurImageSwitcher(Context context) {
        super(context);
        initPaint();
    }

    public BlurImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BlurImageSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    public void setImageWithFade(Bitmap newBitmap) {
        if (newBitmap != null) {
            // On the first call there is no previous image, so only the new one is drawn and
            // nothing fades.
            if (this.newBitmap != null) {
                this.oldBitmap = this.newBitmap;
            }
            this.newBitmap = newBitmap;
            this.fading = true;
            this.fadeStartTime = System.currentTimeMillis();
            invalidate();
        }
    }

    /**
     * Does not clear fading, so if a fade is running, the old bitmap keeps fading out over this
     * image.
     */
    public void setImageImmediately(Bitmap newBitmap) {
        if (newBitmap != null) {
            this.newBitmap = newBitmap;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are built at the first draw with a non-zero size and kept after that. Until
        // then nothing is drawn.
        if (bounds == null && getWidth() != 0 && getHeight() != 0) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }

        if (newBitmap != null && !newBitmap.isRecycled()) {
            if (bounds != null) {
                paint.setAlpha(255);
                canvas.drawBitmap(newBitmap, null, bounds, paint);
            }
        }

        if (fading && oldBitmap != null && !oldBitmap.isRecycled()) {
            if (bounds != null) {
                // Alpha falls linearly with elapsed time: 250 ms gives 255 × 0.5 = 127. At 500 ms
                // it reaches 0 and is still drawn; the next frame goes below zero and ends the
                // fade.
                int a = (int) (255 * (1.0f - (System.currentTimeMillis() - fadeStartTime) / 500.0f));
                if (a < 0) {
                    fading = false;
                    oldBitmap = null;
                } else {
                    paint.setAlpha(a);
                    canvas.drawBitmap(oldBitmap, null, bounds, paint);
                    // Requests another frame so the fade keeps moving without any outside trigger.
                    invalidate();
                }
            }
        }
    }
}
