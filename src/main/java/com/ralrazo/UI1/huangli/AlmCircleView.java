/*
 * Draws a round almanac dial from three layers: a face drawable, an optional hour pointer bitmap,
 * and twelve 吉/凶 text labels placed around a circle. onSizeChanged derives the geometry from the
 * smaller side of the view: diameter, label radius, text size and label offset. onDraw then paints
 * face, pointer and labels in that order, so the labels sit on top. hourIndex, showPointer and
 * hourLuck are plain fields that are read only at draw time.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class AlmCircleView extends View {

	/**
	 * Degrees the pointer turns per hour, 360 divided by 24.
	 */
	private final int angleStep = 15;
	private final int hoursPerDay = 24;
	private int hourIndex = 0;
	private boolean showPointer = false;;
	/**
	 * Read in order by drawLuckLabels, which needs at least 12 entries; while null, no labels are
	 * drawn.
	 */
	private boolean[] hourLuck;
	private Drawable faceDrawable = null;
	private Bitmap pointerBitmap = null;
	private RectF bounds = new RectF();
	private float radius = 0f;
	private int faceWidth;
	private int faceHeight;
	private int diameter = 0;
	private int offsetY=1;
	private Paint pointerPaint;
	private Paint textPaint;
	
	public AlmCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		pointerPaint = new Paint();
		pointerPaint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		faceDrawable = getResources().getDrawable(R.drawable.hl_scrollcircle);	
		pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cicle_pointer);	
		if (faceDrawable != null)
		{
			// The intrinsic size is recorded only when the drawable loaded; otherwise both values
			// stay 0.
			faceWidth = faceDrawable.getIntrinsicWidth();
			faceHeight = faceDrawable.getIntrinsicHeight();
		}
	}
	
	private void drawLuckLabels(Canvas canvas) {
		if (hourLuck == null)
		{
			return;
		}
		
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		int x = width / 2;
		int y = height / 2;
		double r = radius;
		
		// 12 个时辰，每个占 30 度
		for (int i = 0; i < 12; i++) {
			float angleSin = 0; // X 坐标
			float angleCos = 0; // Y 坐标
			double a=2;
			// at equals i × π/6. sin gives x and minus cos gives y, so label 0 sits straight above
			// the centre and labels run clockwise; for example, i = 3 lands at (x + r, y +
			// offsetY).
			double at = 2.0 * Math.PI * i * a / 24;
			angleSin = (float) (r * Math.sin(at));
			// offsetY moves each baseline down, because drawText treats y as the text baseline
			// rather than its centre.
			angleCos = -(float) (r * Math.cos(at))+offsetY;

			// Lucky periods are drawn red and all others blue.
			if (hourLuck[i])
			{
				textPaint.setColor(0xFFE34E37);
				canvas.drawText("吉", x + angleSin, y + angleCos, textPaint);
			}
			else
			{
				textPaint.setColor(0xFF5182DD);
				canvas.drawText("凶", x + angleSin, y + angleCos, textPaint);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		try {
			faceDrawable.draw(canvas);
			
			if (showPointer)
			{
				// The translation puts the bitmap's bottom-centre on the view centre, and the
				// rotation below pivots on that same point (width/2, height).
				int scrollX =  getMeasuredWidth() / 2 - pointerBitmap.getWidth() / 2;
				int scrollY = getMeasuredHeight() / 2 - (pointerBitmap.getHeight() - 0);
				
				canvas.save();
				canvas.translate(scrollX, scrollY);
				// The angle is hourIndex × 15 + 15; for example, hourIndex 0 gives 15° and
				// hourIndex 5 gives 90°.
				canvas.rotate(hourIndex * angleStep + angleStep, pointerBitmap.getWidth() / 2, pointerBitmap.getHeight());
				canvas.drawBitmap(pointerBitmap, 0, 0, pointerPaint);
				canvas.restore();
			}
			
			drawLuckLabels(canvas);
			
	    } catch (Exception e) {
            e.printStackTrace();
        }
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w,h,oldw,oldh);
		
		try {
			int x = w / 2;
			int y = h / 2;
			// All of these use integer arithmetic. For example, w=480 and h=600 give diameter 480,
			// radius 108, text size 24, label offset 7 and halfBg 168.
			diameter = Math.min(w, h);
			radius = (float) (diameter*144/320/2);
			float textSize = (float) (diameter*24/480);
			
			textPaint.setTextSize(textSize);

			int top = y - diameter / 2;
			int bottom = y + diameter / 2;
			int left = x - diameter / 2;
			int right = x + diameter / 2;
			
			// The face becomes a square whose side is the diameter, centred in the view.
			faceDrawable.setBounds(left, top, right, bottom);
			
			int halfBg = diameter * 224 / 320 / 2;
			bounds = new RectF(x - halfBg, y - halfBg, x + halfBg, y + halfBg);
			
			// 文字的纵向偏移
			offsetY=diameter*7/480;
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
}
