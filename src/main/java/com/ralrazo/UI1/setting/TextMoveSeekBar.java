/*
 * SeekBar that draws its progress as a percentage string, centred over the progress point along
 * the progress drawable. Every constructor runs init, which creates the text paint and applies the
 * stored padding; all padding is zero until setTextPadding is called. The paint starts
 * transparent, so no text is visible until setTextColor sets a colour.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class TextMoveSeekBar extends SeekBar {

	private Paint textPaint;

	public TextMoveSeekBar(Context context) {
		super(context);
		init();

	}

	private int textSize = 13;

	public TextMoveSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextMoveSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;

	private void init() {
		initPaint();
		applyPadding();
	}

	private void initPaint() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.TRANSPARENT);
	}

	private void applyPadding() {
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	/**
	 * Height is the distance from the font's top to its descent, rounded up, plus 2 pixels. onDraw
	 * uses it as the y of the text baseline.
	 */
	private float measureTextHeight() {
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		return (float) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
	}

	public void setTextPadding(int left, int top, int right, int bottom) {
		paddingTop = top;
		paddingLeft = left;
		paddingRight = right;
		paddingBottom = bottom;
		setPadding(left, top, right, bottom);
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	private float textWidth;
	private String percentText;

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			// The percentage uses integer division: progress 37 with max 200 gives 3700 / 200 =
			// 18%. A max of 0 throws ArithmeticException, and the catch only logs it.
			percentText = getProgress() * 100 / getMax() + "%";
			textWidth = textPaint.measureText(percentText);
			// Centres the text on the progress point. With a 300px drawable, progress 50 of 100
			// and 40px of text, x = 300 * 50 / 100 - 20 + paddingLeft = 130 + paddingLeft.
			float leftTemp = (getProgressDrawable().getBounds().width()
					* getProgress() / getMax())
					- textWidth / 2 + paddingLeft;
			float topTemp = measureTextHeight();
			canvas.drawText(percentText, leftTemp, topTemp, textPaint);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
