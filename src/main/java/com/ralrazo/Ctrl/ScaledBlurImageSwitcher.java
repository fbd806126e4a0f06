package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The almanac background: a BlurImageSwitcher drawn shifted up by an offset (pixels, e.g. under a
 * title bar), with a blur level (0 none) that darkens the picture by level/100.
 */
public class ScaledBlurImageSwitcher extends BlurImageSwitcher {
    private int blurLevel = 0;
    private int offset = 0;

    public ScaledBlurImageSwitcher(Context context) {
        super(context);
    }

    public ScaledBlurImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledBlurImageSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBlurLevel(int level) {
        this.blurLevel = level;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, -offset);
        super.onDraw(canvas);
        canvas.restore();
        if (blurLevel > 0) {
            canvas.drawARGB(Math.min(255, blurLevel * 255 / 100), 0, 0, 0);
        }
    }
}
