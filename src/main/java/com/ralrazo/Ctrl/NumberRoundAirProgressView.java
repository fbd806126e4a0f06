package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The air quality index as a ring: a faint full circle, an arc of the progress colour whose sweep is
 * the value's share of MAX_VALUE (500, the top of the AQI scale; more draws the full circle), and
 * the value as a number in the middle.
 */
public class NumberRoundAirProgressView extends View {
	static final int MAX_VALUE = 500;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int value;

	public NumberRoundAirProgressView(Context context) {
		this(context, null);
	}

	public NumberRoundAirProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(3 * density);
		ringPaint.setColor(Color.argb(0x4D, 0xFF, 0xFF, 0xFF));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(3 * density);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.WHITE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setValue(int value) {
		this.value = Math.max(0, value);
		invalidate();
	}

	public int getValue() {
		return value;
	}

	public void setProgressColor(int color) {
		arcPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = arcPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawOval(bounds, ringPaint);
		canvas.drawArc(bounds, -90, 360f * Math.min(value, MAX_VALUE) / MAX_VALUE, false, arcPaint);
		textPaint.setTextSize(size / 3);
		float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(String.valueOf(value), getWidth() / 2f, baseline, textPaint);
	}
}
