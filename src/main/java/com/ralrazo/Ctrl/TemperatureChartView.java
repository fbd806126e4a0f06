/*
 * View that draws each day's high and low temperature as points joined by lines. The constructor
 * copies the days from offset onward into two int arrays, using Integer.MAX_VALUE for a missing
 * day. onDraw passes those arrays to drawTemperatures, which first finds the overall minimum and
 * maximum. It then draws the line segments and, in a second pass, the dot bitmaps and the labels
 * in ℃. Each day gets an equal-width column, centred to match the DaysWeatherPanel cells.
 */
package com.ralrazo.Ctrl;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;
import com.ralrazo.UI1.weather.bean.HoursWeatherEntity;

import java.util.List;
import android.graphics.Color;

public class TemperatureChartView extends View {

	private DaysWeatherEntity weather;
	private List<DaysWeatherEntity.DayWeatherInfo> dayInfos;

	private Paint linePaint;
	private Paint fillPaint;
	private Paint textPaint;

	private int highColor;
	private int lowColor;
	private int todayColor;
	private int accentColor;
	private Bitmap highIcon;
	private Bitmap lowDot;
	private Bitmap highDot;
	private Bitmap highHighlight;
	private Bitmap lowHighlight;
	private Bitmap todayHigh;
	private final int lineCount = 1;
	/**
	 * One entry per shown day; Integer.MAX_VALUE marks a missing reading. Both arrays become null
	 * if filling them fails, and onDraw then draws nothing.
	 */
	private int[] highTemps;
	private int[] lowTemps;
	private float density;
	/**
	 * Number of leading days to skip. Column i shows day i + offset.
	 */
	private int offset = 0;
	private boolean firstIsToday = false;

	public TemperatureChartView(Activity context,
			DaysWeatherEntity weatherData, int dayOffset) {
		super(context);
		this.weather = weatherData;
		this.offset = dayOffset;
		Resources res = context.getResources();
		// highDot, highIcon, highHighlight and lowHighlight all load red_dot.
		highDot = ((BitmapDrawable) res.getDrawable(R.drawable.red_dot))
				.getBitmap();
		highIcon = ((BitmapDrawable) res.getDrawable(R.drawable.red_dot))
				.getBitmap();
		highHighlight = ((BitmapDrawable) res.getDrawable(R.drawable.red_dot))
				.getBitmap();
		lowHighlight = ((BitmapDrawable) res.getDrawable(R.drawable.red_dot))
				.getBitmap();
		todayHigh = ((BitmapDrawable) res.getDrawable(R.drawable.today_high_dot))
				.getBitmap();
        lowDot = ((BitmapDrawable) res.getDrawable(R.drawable.white_dot)).getBitmap();
		dayInfos = weatherData.future.items;
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(res.getDimension(R.dimen.chart_line_width));

		fillPaint = new Paint();
		// getBackgroundColor gives a resource id, which getColor turns into the colour.
		fillPaint.setColor(res.getColor(getBackgroundColor()));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(res
				.getDimension(R.dimen.today_marker_line_width));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(res.getDimension(R.dimen.chart_text_size));
		highColor = res.getColor(R.color.high_color);
		lowColor = res.getColor(R.color.low_color);
		accentColor = res.getColor(R.color.color_accent);
		todayColor = res.getColor(R.color.color_today);

		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Used to scale the label offsets from dp to pixels.
		density = metrics.density;

		// For example, 7 days with offset 2 gives 5 columns. An offset past the list size gives
		// empty arrays.
		int daynum = Math.max(0, dayInfos.size() - offset);
		highTemps = new int[daynum];
		lowTemps = new int[daynum];
		try {
			for (int i = 0; i < daynum; i++) {
				HoursWeatherEntity.TemperatureRange range = dayInfos
						.get(i + offset).temp;

				if (range != null) {
					// high
					if (range.height != 0) {
						try {
							highTemps[i] = range.height;
						} catch (Exception e) {
							highTemps[i] = Integer.MAX_VALUE;
						}
					}

					// low
					if (range.low != 0) {
						try {
							lowTemps[i] = range.low;
						} catch (Exception e) {
							lowTemps[i] = Integer.MAX_VALUE;
						}
					}
				} else {
					highTemps[i] = Integer.MAX_VALUE;
					lowTemps[i] = Integer.MAX_VALUE;
				}
			}
		} catch (Exception e) {
			highTemps = null;
			lowTemps = null;
		}
	}

	/**
	 * Returns a colour resource id, not a colour value.
	 */
	private int getBackgroundColor() {
		return R.color.wea_bg_color;
	}

	private void drawTemperatures(Canvas canvas) {
		try {
			// the curves use the four middle eighths of the view height
			float unit = (this.getHeight() - 2) / 8;
			float temperatureTop = 2.0f * unit + 1.0f;
			float temperatureHeight = unit * 4.0f;
			int width = this.getWidth();
			// Sentinels that any real reading replaces. Missing days are left out of the scan.
			float maxTemp = -10000f;
			float minTemp = 10000f;
			int daynum = highTemps.length;

			for (int i = 0; i < daynum; i++) {
				if (highTemps[i] != Integer.MAX_VALUE) {
					maxTemp = Math.max(highTemps[i], maxTemp);
					minTemp = Math.min(highTemps[i], minTemp);
				}
				if (lowTemps[i] != Integer.MAX_VALUE) {
					maxTemp = Math.max(lowTemps[i], maxTemp);
					minTemp = Math.min(lowTemps[i], minTemp);
				}
			}

			float range = maxTemp - minTemp;
			// Prevents division by zero when every reading is the same; all points then sit at
			// temperatureTop.
			if (range == 0) {
				range = 1;
			}
			float x, y;

			// Half of the dot width is used on both axes to centre each bitmap on its point.
			int bitmapHehgt = highIcon.getWidth() / 2;
			int bitmapWidth = highIcon.getWidth() / 2;

			int highlightbitmapHehgt = lowHighlight.getWidth() / 2;
			int highlightbitmapWidth = lowHighlight.getWidth() / 2;

			Bitmap bitmap = null;
			float startX = 0, startYhigh = 0, startYlow = 0;
			float endY = 0;

			for (int i = 0; i < daynum; i++) {

				// width / daynum is an integer. For example, width 1260 and 7 days give 180, so
				// column 0 is centred at x 90 and column 1 at x 270.
				x = (float) ((width / daynum) * (i + 0.5));

				// DRAW line first if there is two points

				if (highTemps[i] != Integer.MAX_VALUE) {
					linePaint.setColor(highColor);

					// The segment that ends at column 1 is drawn in accentColor when offset is 0
					// or firstIsToday is set.
					if (i >= 1 && i <= 2 && i == 1 && (offset == 0 || firstIsToday)) {
						linePaint.setColor(accentColor);
					}

					// The maximum maps to the top and the minimum to the bottom. With max 30, min
					// 20 and the example height, 25 maps to 5/10 × 200 + 101 = 201.
					endY = (maxTemp - highTemps[i]) / range * temperatureHeight
							+ temperatureTop;
					// A segment is drawn only when the previous column also has a reading.
					// startYhigh then still holds that previous point.
					if (i > 0 && highTemps[i - 1] != Integer.MAX_VALUE) {

						// Draw highline first if there is two points
						canvas.drawLine(startX, startYhigh, x, endY, linePaint);

					}
					startYhigh = endY;
				}

				if (lowTemps[i] != Integer.MAX_VALUE) {
					linePaint.setColor(lowColor);

					if (offset == 0 && i == 1) {
						linePaint.setColor(accentColor);
					}

					endY = (maxTemp - lowTemps[i]) / range * temperatureHeight
							+ temperatureTop;
					if (i > 0 && lowTemps[i - 1] != Integer.MAX_VALUE) {
						canvas.drawLine(startX, startYlow, x, endY, linePaint);
					}
					startYlow = endY;
				}

				// Updated on every column, even a missing one, so the next segment always starts
				// from the previous column's x.
				startX = x;
			}

			// Markers are drawn in a second pass, after all lines, so each dot sits on top of the
			// lines.
			for (int i = 0; i < daynum; i++) {
				x = (float) ((width / daynum) * (i + 0.5));
				// high mark
				if (highTemps[i] != Integer.MAX_VALUE) {
					textPaint.setColor(Color.WHITE);
					y = (maxTemp - highTemps[i]) / range * temperatureHeight
							+ temperatureTop;

					// Column 0 uses today_high_dot when offset is 0 or firstIsToday is set, and
					// red_dot otherwise. Later columns use white_dot.
					bitmap = highDot;
					if (i <= 0) {
						if (i == 0 && (offset == 0 || firstIsToday)) {
							bitmap = todayHigh;
							canvas.drawBitmap(bitmap, x - bitmapWidth, y
									- bitmapHehgt, null);
							textPaint.setColor(todayColor);
						} else if (i == 1 && offset == 0) {
							textPaint.setColor(highColor);
							canvas.drawBitmap(highHighlight, x
									- highlightbitmapWidth, y
									- highlightbitmapHehgt, null);
						}

						canvas.drawBitmap(bitmap, x - bitmapWidth, y
								- bitmapHehgt, null);
					} else {
						canvas.drawBitmap(lowDot, x - bitmapWidth, y
								- bitmapHehgt, null);
					}

					// The label is shifted 10 dp to the left and placed 9 dp above the point.
					canvas.drawText(highTemps[i] + "℃", x - 10 * density, y - 9
							* density, textPaint);
				}

				// low mark
				if (lowTemps[i] != Integer.MAX_VALUE) {
					textPaint.setColor(Color.WHITE);
					y = (maxTemp - lowTemps[i]) / range * temperatureHeight
							+ temperatureTop;
					// Same choice as the high mark, except that today_high_dot depends on offset
					// being 0 alone.
					bitmap = highIcon;
					if (i <= 0) {
						if (i == 0 && offset == 0) {
							bitmap = todayHigh;
							canvas.drawBitmap(bitmap, x - bitmapWidth, y
									- bitmapHehgt, null);
							textPaint.setColor(todayColor);
						} else if (i == 1 && offset == 0) {
							textPaint.setColor(lowColor);
							canvas.drawBitmap(lowHighlight, x
									- highlightbitmapWidth, y
									- highlightbitmapHehgt, null);
						}

						canvas.drawBitmap(bitmap, x - bitmapWidth, y
								- bitmapHehgt, null);
					} else {
						canvas.drawBitmap(lowDot, x - bitmapWidth, y
								- bitmapHehgt, null);
					}

                    // The low label is placed 20 dp below its point, clear of the dot.
                    canvas.drawText(lowTemps[i] + "℃", x - 10 * density, y + 20
                            * density, textPaint);
				}
			}

		} catch (Exception e) {
			Log.e("CCC", "draw_temp_error");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (highTemps != null && lowTemps != null) {
			drawTemperatures(canvas);
		}

		Log.e("CCC", "onDraw");

	}
}
