/*
 * Draws twelve one-character labels on a circle around the view's centre, one for each of the
 * first twelve entries of the owner's hourFlags, choosing glyph and colour by whether the flag is
 * set. It shares the owner's Paint and resets its text style on every draw.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

class ShichenJixiongLabelView extends View {
    final ShichenJixiongView owner;
    private float textSizeDp = 17F;

    public ShichenJixiongLabelView(ShichenJixiongView view, Context context) {
        super(context);
        owner = view;
    }

    /**
     * Sizes are kept in dp and scaled by display density. At density 2 the text is 34 px, the
     * small gap 12 px and the big gap 16 px.
     */
    private float textSizePx()
    {
        return textSizeDp * getResources().getDisplayMetrics().density;
    }

    private float smallGapPx()
    {
        return 6F * getResources().getDisplayMetrics().density;
    }

    private float bigGapPx()
    {
        return 8F * getResources().getDisplayMetrics().density;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the owner has flags, and the flags array needs at least twelve
        // entries.
        if(owner.hourFlags == null) {
			return;
		}
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        float gap = smallGapPx();
        float textSize = textSizePx();
        // At density 2 with rotation 0, the radius is 17 + 0 + 16 = 33 px.
        float radius = textSize / 2F + owner.rotation + bigGapPx();
        owner.paint.setAntiAlias(true);
        owner.paint.setTypeface(Typeface.DEFAULT);
        owner.paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        owner.paint.setTextSize(textSize);
        // one label per two-hour period, 30 degrees apart around the circle
        for(int k = 0; k < 12; k++) {
            int angle = k * 15 * 2;
            // k = 0 puts a label straight above the centre (x 0, y -radius), and k = 3 puts one to
            // the right (x radius, y near 0), so the labels run clockwise. The small gap shifts
            // every label downward.
            float x = (float)(radius * Math.sin(((double)angle * 3.1415926535897931D) / 180D));
            float y = -(float)(Math.cos((3.1415926535897931D * (double)angle) / 180D) * (double)radius) + gap;
            if(owner.hourFlags[k]) {
                owner.paint.setColor(getResources().getColor(R.color.jixiong_hour_ji));
                canvas.drawText("\u5409", x + (float)centerX, y + (float)centerY, owner.paint);
            } else {
                owner.paint.setColor(getResources().getColor(R.color.jixiong_hour_xiong));
                canvas.drawText("\u51F6", x + (float)centerX, y + (float)centerY, owner.paint);
            }
        }
    }
}
