package com.ralrazo.UI1.detail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The air-quality bar of the PM detail page: a track that fills, in the level's colour, up to the
 * air quality value (0-500, the scale of the air quality index). The fill runs up from 0 and tells
 * a ValueChangeListener each value on the way.
 */
public class DetailAirBar extends View implements ValueAnimator.AnimatorUpdateListener {
	private static final int MAX_VALUE = 500;
	private static final long FILL_MILLIS = 800;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int value;
	private int shownValue;
	private ValueAnimator animator;
	private ValueChangeListener listener;

	public DetailAirBar(Context context) {
		this(context, null);
	}

	public DetailAirBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setColor(0x33FFFFFF);
		barPaint.setColor(Color.GREEN);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	public void setValueChangeListener(ValueChangeListener listener) {
		this.listener = listener;
		if (listener != null) {
			listener.onValueChanged(shownValue);
		}
	}

	public int getValue() {
		return value;
	}

	/** Sets the value (kept within 0-500) and fills the bar up to it. */
	public void setValue(int value) {
		this.value = Math.max(0, Math.min(MAX_VALUE, value));
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(0, this.value);
		animator.setDuration(FILL_MILLIS);
		animator.addUpdateListener(this);
		animator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		shownValue = (Integer) animation.getAnimatedValue();
		if (listener != null) {
			listener.onValueChanged(shownValue);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, radius, radius, trackPaint);
		rect.right = getWidth() * shownValue / (float) MAX_VALUE;
		canvas.drawRoundRect(rect, radius, radius, barPaint);
	}
}
