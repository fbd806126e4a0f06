/*
 * Draws a single dashed line along the top edge of the view, or along the left edge when vertical
 * is set. The stroke is as wide as the view's other dimension and is centred on the edge, so half
 * of it falls outside the view and gets clipped.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View {
	Paint paint = new Paint();
	Path path = new Path();
	boolean vertical = false;
	PathEffect dashEffect;

	public DashedLineView(Context context,AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getResources().getColor(R.color.weather_info_title));
		// Dashes of 5 px separated by 3 px gaps, with the pattern shifted 1 px at the start.
		float[] intervals = new float[] { 5.0f, 3.0f};
		dashEffect = new DashPathEffect(intervals, 1);
		paint.setPathEffect(dashEffect);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int l, int t) {
    	// The path is rebuilt, and the stroke resized, whenever the view changes size, so the line
    	// always spans the full length.
    	path.reset();
    	if (vertical) {
	    	path.moveTo(0, 0);
	    	path.lineTo(0, h);
	    	paint.setStrokeWidth(w);
    	}else{
	    	path.moveTo(0, 0);
	    	path.lineTo(w, 0);
	    	paint.setStrokeWidth(h);
    	}
        super.onSizeChanged(w, h, l, t);
    }
}
