/*
 * Draws a week of luck scores as a bar chart into a bitmap sized from the shorter screen side.
 * renderChart turns each entry's iFlowMingGValue into a level from 1 to 5 with scoreToLevel, then
 * draws a bar with drawBar and a weekday label under it. The label containing 今 is highlighted,
 * and its level is stored for getTodayValue, so read that value after renderChart. When iErrType
 * is 999, only sCause is drawn, centered. setUseSimpleBars must be called before renderChart for
 * the bar style to apply.
 */
package com.ralrazo.Widget.astro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.ralrazo.CommData.fortune.WeeklyLuck;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;

public class WeeklyLuckChart {

	private int todayValue;
	private int chartHeight;
	private Context context;
	private int itemCount;
	private int minScreenSize;
	private int barWidth;
	private int barSpacing;
	private int maxBarHeight;
	private Paint textPaint;
	private Paint barPaint;
	private Paint fillPaint;
	/**
	 * Chooses how drawBar draws: true stacks plain filled blocks, false crops the weekly_luck_bar
	 * drawable.
	 */
	private boolean useSimpleBars = true;

	public WeeklyLuckChart(Context context) {
		this.context = context;
		this.initDimensions();
		this.initPaints();
	}

	/**
	 * Buckets a score into levels by steps of 20; for example 45 gives 3, any negative score gives
	 * 1, and 80 or more gives 5.
	 */
	private int scoreToLevel(int score) {
		return score < 20 ? 1 : score < 40 ? 2 : score < 60 ? 3 : score < 80 ? 4 : 5;
	}

	private void drawBar(float x, int level, Canvas canvas, Paint paint) {
		if (useSimpleBars) {
			for (int i = 0; i < level; ++i) {
				RectF rect = new RectF();
				rect.left = x;
				rect.right = x + barWidth;

				// Block i sits i block heights plus i pixels above maxBarHeight, which leaves 1 px
				// gaps; at level 3 the top block's bottom is maxBarHeight - 2*barSpacing - 2.
				rect.bottom = maxBarHeight - barSpacing * i - i;
				rect.top = rect.bottom - barSpacing;

				canvas.drawRect(rect, paint);
			}
		} else {
			try {
				Bitmap bitmapImage = ((BitmapDrawable) context.getResources().getDrawable(
						R.drawable.weekly_luck_bar)).getBitmap();
				int iH = bitmapImage.getHeight();
				int iW = bitmapImage.getWidth();
				if (level > 5) {
					level = 5;
				}
				if (level < 0) {
					level = 0;
				}
				// Crops the bottom level/5 of the image so the bar grows upward; level 3 keeps
				// rows from iH - 3*iH/5 to iH and draws them into a box 3*maxBarHeight/5 tall.
				Rect srcRect = new Rect(0, iH - iH * level / 5, iW, iH);
				RectF rect = new RectF();
				rect.left = x;
				rect.right = x + barWidth;
				rect.bottom = maxBarHeight;
				rect.top = rect.bottom - level * maxBarHeight / 5;

				canvas.drawBitmap(bitmapImage, srcRect, rect, paint);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
			}
		}
	}

	/**
	 * Returns half the text width in [0], used for centering, and the full bounds height in [1].
	 */
	private int[] measureText(String text, Paint paint) {
		int[] size = new int[2];
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		size[0] = (rect.right - rect.left) / 2;
		size[1] = rect.bottom - rect.top;
		return size;
	}

	private void initDimensions() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		minScreenSize = dm.widthPixels;
		// Keeps the shorter screen side so the chart fits in either orientation.
		minScreenSize = (dm.heightPixels >= minScreenSize) ? minScreenSize : dm.heightPixels;
		barSpacing = CalendarUtils.dpToPx(7.0F);
		maxBarHeight = CalendarUtils.dpToPx(40.0F);
	}

	private String[] getWeekdayLabels(WeeklyLuck luck) {
		String weekDay = "周一,周二,周三,周四,周五,周六,周日";
		weekDay = weekDay.replace(CalendarUtil.toLanguageSuffix(CalendarUtil.getCurrentLanguage()), context
				.getResources().getString(R.string.weekly_luck_week_prefix));
		String tmp[] = weekDay.split(",");
		return tmp;
	}

	private void initPaints() {
		this.fillPaint = new Paint();
		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setColor(-1786481);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setStrokeWidth(1f);

		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(Color.WHITE);
		this.textPaint.setStyle(Paint.Style.STROKE);
		this.textPaint.setStrokeWidth(1f);

	}

	public int getTodayValue() {
		return todayValue;
	}

	public Bitmap renderChart(WeeklyLuck luck) {
		Bitmap bitmap = null;
		// Reset here so a render with no today label, or the error path, reports 0.
		todayValue = 0;

		// With a shorter side of 1080 px the bitmap is 1026 by 216.
		chartHeight = minScreenSize / 5;
		int width = minScreenSize * 19 / 20;
		try {
			bitmap = Bitmap.createBitmap(width, chartHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			return bitmap;
		} catch (Exception e) {
			return bitmap;
		}

		try {

			Canvas canvas = new Canvas(bitmap);

			if (luck.iErrType != 999) {
				// The width is split into seven day slots of width/7; with width 1026, bars are 48
				// px wide and position (146 - 48) / 2 = 49 centers each bar in its 146 px slot.
				barWidth = width / 21;
				itemCount = (luck.vecJxValue != null) ? luck.vecJxValue.size() : 0;
				int[] levels = new int[itemCount];
				for (int i = 0; i < itemCount; i++) {
					levels[i] = scoreToLevel(luck.vecJxValue.get(i).iFlowMingGValue);
				}
				float[] dayDisplayPositions = new float[itemCount];
				float position = (width / 7 - barWidth) / 2;
				int offset = (0 + 0);

				String[] weekdays = getWeekdayLabels(luck);

				barPaint = new Paint();
				barPaint.setAntiAlias(true);
				barPaint.setColor(-1786481);
				barPaint.setStyle(Paint.Style.FILL);
				barPaint.setStrokeWidth(1f);

				textPaint.setAntiAlias(true);
				textPaint.setColor(-1786481);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setStrokeWidth(1f);
				textPaint.setTextSize(CalendarUtils.dpToPx(13.0F));

				for (int i = 0; i < itemCount; i++) {
					dayDisplayPositions[i] = i * width / 7 + offset + position;
					drawBar(dayDisplayPositions[i], levels[i], canvas, barPaint);
					int[] bounds = measureText(weekdays[i], textPaint);
					int textX = bounds[0];
					if (weekdays[i].indexOf("今") != -1) {
						textPaint.setColor(useSimpleBars ? 0xff00ff00 : 0xfffe83fd);
						todayValue = scoreToLevel(luck.vecJxValue.get(i).iFlowMingGValue);
					} else {
						textPaint.setColor(Color.WHITE);
					}
					// Centers the label under its bar, with the baseline 5 px plus the text height
					// below the bar bottom.
					canvas.drawText(weekdays[i], dayDisplayPositions[i] - textX + barWidth / 2, maxBarHeight + 5
							+ bounds[1], textPaint);
				}
			} else {
				textPaint.setAntiAlias(true);
				textPaint.setColor(-1786481);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setStrokeWidth(1f);
				textPaint.setTextSize(CalendarUtils.dpToPx(17.0F));
				String errTips = luck.sCause;
				int[] bounds = measureText(errTips, textPaint);
				// Centers the message horizontally, with its baseline at mid-height plus half the
				// text height.
				canvas.drawText(errTips, width / 2 - bounds[0],
						chartHeight / 2 + bounds[1] / 2, textPaint);
			}
		} catch (OutOfMemoryError e) {
			// A failure while drawing drops the partly drawn bitmap, so the caller gets null.
			bitmap = null;
		} catch (Exception e) {
			bitmap = null;
		}

		return bitmap;

	}

	public void setUseSimpleBars(boolean value) {
		useSimpleBars = value;
	}
}
