package com.ralrazo.Widget.astro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Renders a round dial bitmap: twelve large icons on an outer ring, twelve small icons between
 * them, hour labels, two hands and a centre icon. The hour and minute are read once, in the
 * constructor, so each render shows the construction time.
 */
public class ZodiacWheelRenderer {
	/**
	 * Primary paint for overall rendering
	 */
	private Paint paint;

	/**
	 * Canvas size
	 */
	private int canvasHeight;
	private int canvasWidth;

	/**
	 * Center point coordinates
	 */
	private float centerX;
	private float centerY;

	/**
	 * Icon resource IDs
	 */
	private int[] ring1Icons;
	private int[] ring2Icons;

	/**
	 * Icon dimensions
	 */
	private int iconHeight;

	/**
	 * Primary and secondary text arrays
	 */
	private ArrayList<String> primaryTexts;
	private ArrayList<String> secondaryTexts;

	/**
	 * Current hour and minute
	 */
	private int hour = 12;
	private int minute = 0;

	/**
	 * Resources reference
	 */
	private Resources resources;

	/**
	 * Icon maps for large and small icons
	 */
	private HashMap<String, Integer> largeIconIds = new HashMap<String, Integer>();
	private HashMap<String, Integer> smallIconIds = new HashMap<String, Integer>();

	/**
	 * Luck keys for the wheel segments
	 */
	private String[] badLuckKeys;

	public ZodiacWheelRenderer(Context context) {
		this.resources = context.getResources();
		initPaints();
	}

	/**
	 * Get "12" text width in pixels
	 * 
	 * @return Width in pixels
	 */
	private int measureNumberWidth(int textSize) {
		paint.setTextSize(textSize);
		Rect bounds = new Rect();
		String numberStr = "12";
		paint.getTextBounds(numberStr, 0, numberStr.length(), bounds);
		return bounds.right - bounds.left;
	}

	/**
	 * Get position for label at specified index
	 * 
	 * @param position
	 *            Label position (0-11)
	 * @param texts
	 *            Array of label texts
	 * @return PointF with calculated position
	 */
	private PointF getLabelPosition(int position, String[] texts) {
		// Calculate radius for hour labels placement
		float radius = (canvasHeight / 2f) - 10 - (iconHeight) / 2f;

		PointF point = new PointF();
		switch (position) {
		case 0:
			// Position i sits at 30 * i degrees clockwise from the top. Screen y grows downward,
			// so the cosine is subtracted. The small x nudges here and below are per-label optical
			// tweaks.
			point.x = centerX + (radius * sinDeg(0 * 30));
			point.y = centerY - (radius * cosDeg(0 * 30));
			point.x -= 1;
			break;
		case 1:
			point.x = centerX + (radius * sinDeg(1 * 30));
			point.y = centerY - (radius * cosDeg(1 * 30));
			point.x -= 2;
			break;
		case 2:
			point.x = centerX + (radius * sinDeg(2 * 30));
			point.y = centerY - (radius * cosDeg(2 * 30));
			break;
		case 3:
			point.x = centerX + (radius * sinDeg(3 * 30));
			point.y = centerY - (radius * cosDeg(3 * 30));
			break;
		case 4:
			point.x = centerX + (radius * sinDeg(4 * 30));
			point.y = centerY - (radius * cosDeg(4 * 30));
			break;
		case 5:
			point.x = centerX + (radius * sinDeg(5 * 30));
			point.y = centerY - (radius * cosDeg(5 * 30));
			break;
		case 6:
			point.x = centerX + (radius * sinDeg(6 * 30));
			point.y = centerY - (radius * cosDeg(6 * 30));
			break;
		case 7:
			point.x = centerX + (radius * sinDeg(7 * 30));
			point.y = centerY - (radius * cosDeg(7 * 30));
			break;
		case 8:
			point.x = centerX + (radius * sinDeg(8 * 30));
			point.y = centerY - (radius * cosDeg(8 * 30));
			break;
		case 9:
			point.x = centerX + (radius * sinDeg(9 * 30));
			point.y = centerY - (radius * cosDeg(9 * 30));
			break;
		case 10:
			point.x = centerX + (radius * sinDeg(10 * 30));
			point.y = centerY - (radius * cosDeg(10 * 30));
			break;
		case 11:
			point.x = centerX + (radius * sinDeg(11 * 30));
			point.y = centerY - (radius * cosDeg(11 * 30));
			point.x -= 2;
			break;
		}

		String hourStr = texts[position];
		// Only labels 5, 6, 7, 8, 16, 17 and 18 match here (index > 0) and move one more pixel
		// left. "15" is at index 0, so it stays put.
		if ("15161718".indexOf(hourStr) > 0 && !"1".equals(hourStr)) {
			point.x -= 1;
		}
		return point;
	}

	/**
	 * Initialize paint objects and icon maps
	 */
	private void initPaints() {
		// Initialize primary paint
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);

		Calendar cal = Calendar.getInstance();
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);

		// Build large icon map
		largeIconIds.put("凶", R.drawable.astro_hour_bad);
		largeIconIds.put("吉", R.drawable.astro_hour_good);

		// Build small icon map
		smallIconIds.put("凶", R.drawable.astro_hour_small_bad);
		smallIconIds.put("吉", R.drawable.astro_hour_small_good);
	}

	/**
	 * Draw hour icons around the wheel
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 */
	private void drawHourIcons(Canvas canvas) {
		// Also sets iconHeight, which drawRing2Icons and drawLabels depend on, so this must run
		// first.
		loadRing1Ids();
		Drawable drawable = resources
				.getDrawable(ring1Icons[0]);
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();
		int iW = bitmap.getWidth();

		iconHeight = bitmap.getHeight();

		fitTextSize();

		for (int i = 0; i < 12; i++) {
			drawable = resources
					.getDrawable(this.ring1Icons[i]);
			bd = (BitmapDrawable) drawable;
			bitmap = bd.getBitmap();

			canvas.save();
			canvas.rotate(30 * i, (float) (canvasWidth / 2),
					(float) (canvasHeight / 2));

			// Every icon is drawn with the first icon's size, so all outer-ring icons are assumed
			// to share its dimensions.
			Rect srcRect = new Rect(0, 0, iW, iconHeight);

			int left = (canvasWidth - iW) / 2;
			int top = 10;
			int right = (canvasWidth + iW) / 2;
			int bottom = top + iconHeight;

			Rect desRect = new Rect(left, top, right, bottom);

			canvas.drawBitmap(bitmap, srcRect, desRect, null);
			canvas.restore();
		}
	}

	/**
	 * Set up canvas dimensions from background bitmap
	 * 
	 * @param canvas
	 *            Target canvas
	 * @param background
	 *            Background bitmap
	 */
	private void setupCanvas(Canvas canvas, Bitmap background) {
		// Draw background unscaled
		canvas.drawBitmap(background, new Matrix(), null);

		canvasHeight = background.getHeight();
		canvasWidth = background.getWidth();
		centerX = canvasWidth / 2f;
		centerY = canvasHeight / 2f;
	}

	/**
	 * Measure text and return half-width and half-height
	 * 
	 * @param text
	 *            Text to measure
	 * @return Array with [halfWidth, halfHeight]
	 */
	private float[] measureTextHalfSize(String text) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);

		float halfWidth = (rect.right - rect.left) / 2f;
		float height = (rect.bottom - rect.top) / 2f;

		return new float[] { halfWidth, height };
	}

	/**
	 * Calculate sine for degree angle
	 * 
	 * @param degrees
	 *            Angle in degrees
	 * @return Sine value
	 */
	private float sinDeg(int degrees) {
		double radians = degrees * Math.PI / 180.0;
		return (float) Math.sin(radians);
	}

	/**
	 * Load icon resource IDs for first ring
	 */
	private void loadRing1Ids() {
		ring1Icons = new int[] {
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad,
				R.drawable.astro_hour_bad
		};

		// A non-null primaryTexts means setData succeeded. Key 0 fills segments 11 and 0, across
		// the top. Keys 1 to 5 fill the pairs (1,2), (3,4) up to (9,10). Each key must exist in
		// the map; otherwise intValue throws.
		if (primaryTexts != null) {
			Integer iconId = largeIconIds.get(badLuckKeys[0]);
			ring1Icons[0] = iconId.intValue();
			ring1Icons[11] = iconId.intValue();

			Integer largeIcon;
			for (int i = 1; i < 6; i++) {
				String str = badLuckKeys[i];
				largeIcon = largeIconIds.get(str);
				ring1Icons[2 * i - 1] = largeIcon.intValue();
				largeIcon = largeIconIds.get(str);
				ring1Icons[2 * i] = largeIcon.intValue();
			}
		}
	}

	/**
	 * Draw small icons on second ring
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 */
	private void drawRing2Icons(Canvas canvas) {
		loadRing2Ids();
		Drawable drawable = resources
				.getDrawable(ring2Icons[0]);
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();

		int iW = bitmap.getWidth();
		int iH = bitmap.getHeight();

		// Centres the smaller icon vertically inside the outer ring's band: top = 10 + (iconHeight
		// - iH) / 2.
		int left = (iconHeight - iH) / 2;
		int top = 10 + left;

		for (int i = 0; i < 12; i++) {
			drawable = resources
					.getDrawable(this.ring2Icons[i]);

			bd = (BitmapDrawable) drawable;
			bitmap = bd.getBitmap();

			canvas.save();
			// The 15-degree offset puts each small icon halfway between two outer icons.
			canvas.rotate(30 * i + 15, centerX, centerY);

			Rect srcRect = new Rect(0, 0, iW, iH);

			left = (canvasWidth - iW) / 2;
			int right = (canvasWidth + iW) / 2;

			Rect desRect = new Rect(left, top, right, top + iH);

			canvas.drawBitmap(bitmap, srcRect, desRect, null);

			canvas.restore();
		}
	}

	/**
	 * Calculate cosine for degree angle
	 * 
	 * @param degrees
	 *            Angle in degrees
	 * @return Cosine value
	 */
	private float cosDeg(int degrees) {
		double radians = degrees * Math.PI / 180.0;
		return (float) Math.cos(radians);
	}

	/**
	 * Load icon resource IDs for second ring
	 */
	private void loadRing2Ids() {
		ring2Icons = new int[] {
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good,
				R.drawable.astro_hour_small_good
		};

		if (primaryTexts != null) {
			Integer iconId = smallIconIds.get(badLuckKeys[0]);
			ring2Icons[0] = iconId.intValue();
			ring2Icons[11] = iconId.intValue();

			Integer largeIcon;
			for (int i = 1; i < 6; i++) {
				String str = badLuckKeys[i];
				largeIcon = smallIconIds.get(str);
				ring2Icons[2 * i - 1] = largeIcon.intValue();
				largeIcon = smallIconIds.get(str);
				ring2Icons[2 * i] = largeIcon.intValue();
			}
		}
	}

	/**
	 * Draw hour hand indicator
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 */
	private void drawHourHand(Canvas canvas) {
		Drawable drawable = resources
				.getDrawable(R.drawable.astro_hour_hand);
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();

		int iW = bitmap.getWidth();
		int iH = bitmap.getHeight();

		Rect srcRect = new Rect(0, 0, iW, iH);
		float top = centerY - iH / 2f;
		// The hand bitmap starts at the centre and points right (3 o'clock) before rotation.
		RectF desRect = new RectF(centerX, top, centerX + iW, top + iH);

		canvas.save();

		// Measured clockwise from 3 o'clock. For 10:30: 30 * 7 + 15 = 225. Hours 12 to 23 wrap, so
		// 15:00 gives 360, the same as 3:00.
		float rotation = 30 * (hour - 3) + minute / 2f;
		canvas.rotate(rotation, centerX, centerY);
		canvas.drawBitmap(bitmap, srcRect, desRect, paint);
		canvas.restore();
	}

	/**
	 * Adjust text size to fit icon height
	 */
	private void fitTextSize() {
		paint.setTextSize(20);
		int textSize = 20;
		int width = measureNumberWidth(textSize);

		// Finds the text size at which the width of "12" reaches iconHeight, then uses 6 less.
		// When size 20 already matches exactly, 14 equals that same 20 - 6.
		if (width == iconHeight) {
			paint.setTextSize(14);
		} else if (width < iconHeight) {
			while (width < iconHeight) {
				width = measureNumberWidth(++textSize);
			}
			paint.setTextSize(textSize - 6);
		} else {
			while (width > iconHeight) {
				width = measureNumberWidth(--textSize);
			}
			paint.setTextSize(textSize - 6);
		}
	}

	/**
	 * Draw minute hand indicator
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 */
	private void drawMinuteHand(Canvas canvas) {
		Drawable drawable = resources
				.getDrawable(R.drawable.astro_minute_hand);
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();

		int iW = bitmap.getWidth();
		int iH = bitmap.getHeight();

		Rect srcRect = new Rect(0, 0, iW, iH);
		float top = centerY - iH / 2f;
		RectF desRect = new RectF(centerX, top, centerX + iW, top + iH);

		canvas.save();

		// Minute 0 gives -90 (straight up), and minute 15 gives 0 (3 o'clock).
		float rotation = -90 + 6 * minute;
		canvas.rotate(rotation, centerX, centerY);
		canvas.drawBitmap(bitmap, srcRect, desRect, paint);
		canvas.restore();
	}

	/**
	 * Draw center point icon
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 */
	private void drawCenterIcon(Canvas canvas) {
		Drawable drawable = resources
				.getDrawable(R.drawable.astro_dial_centre);
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();

		int iW = bitmap.getWidth();
		int iH = bitmap.getHeight();

		Rect srcRect = new Rect(0, 0, iW, iH);
		float left = centerX - iW / 2f;
		float top = centerY - iH / 2f;
		RectF desRect = new RectF(left, top, iW + left, iH + top);

		canvas.drawBitmap(bitmap, srcRect, desRect, paint);
	}

	/**
	 * Draw hour labels around the wheel
	 * 
	 * @param canvas
	 *            Canvas to draw on
	 */
	private void drawLabels(Canvas canvas) {
		// Runs again here because drawing the outer ring may have changed the paint's text size;
		// this call sets the size the labels use.
		fitTextSize();
		String[] texts;
		if (primaryTexts == null) {
			texts = new String[] { "12", "1", "2", "3", "4", "5", "6", "7",
					"8", "9", "10", "11" };
		} else if (this.hour >= 7 && this.hour < 19) { // 7:00-18:59
			texts = new String[] { "12", "13", "14", "15", "16", "17", "18",
					"7", "8", "9", "10", "11" };
		} else { // 19:00-6:59
			texts = new String[] { "0", "1", "2", "3", "4", "5", "6", "19",
					"20", "21", "22", "23" };
		}
		// Draw each label at calculated position
		for (int i = 0; i < 12; i++) {
			String label = texts[i];
			float[] textSize = measureTextHalfSize(label);
			PointF point = getLabelPosition(i, texts);
			canvas.drawText(label, point.x - textSize[0], point.y + textSize[1],
					paint);
		}
	}

	public Bitmap renderDial(boolean weekend) {
		Bitmap bitmap = null;
		try {
			// Load background bitmap selected by the flag
			Drawable drawable = resources
					.getDrawable(weekend ? R.drawable.astro_dial_male : R.drawable.astro_dial_female);
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap background = bd.getBitmap();
			int width = background.getWidth();
			int height = background.getHeight();

			// Create mutable bitmap for drawing
			if (width > 0 && height > 0) {
				bitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);

				try {
					// Create canvas and set up anti-aliasing
					Canvas canvas = new Canvas(bitmap);
					// Applies anti-aliasing and bitmap filtering to every draw, including those
					// made with a null paint.
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

					// Set up canvas dimensions
					setupCanvas(canvas, background);

					// Draw all dial elements
					drawHourIcons(canvas);
					drawRing2Icons(canvas);
					// The hands are drawn before the labels and centre icon, so those cover the
					// hands.
					drawHourHand(canvas);
					drawMinuteHand(canvas);
					drawLabels(canvas);
					drawCenterIcon(canvas);
				} catch (OutOfMemoryError e) {
					bitmap = null;
				} catch (Exception e) {
					bitmap = null;
				}
			} else {
				bitmap = null;
			}
		} catch (OutOfMemoryError e) {
			bitmap = null;
		} catch (Exception e) {
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * Set the text data for the wheel
	 * 
	 * @param primary
	 *            Primary text list
	 * @param secondary
	 *            Secondary text list
	 * @param evening
	 *            Text list used after 19:00
	 */
	public void setData(ArrayList<String> primary,
			ArrayList<String> secondary,
			ArrayList<String> evening) {
		primaryTexts = primary;
		secondaryTexts = secondary;

		try {
			// The key is the fourth character of each entry. Lists need enough entries and strings
			// need at least 4 characters. The hour windows split at 7 and 19, matching drawLabels.
			if (hour < 7) {
				badLuckKeys = new String[] {
						primaryTexts.get(0).substring(3, 4),
						primaryTexts.get(1).substring(3, 4),
						primaryTexts.get(2).substring(3, 4),
						primaryTexts.get(3).substring(3, 4),
						secondaryTexts.get(10).substring(3, 4),
						secondaryTexts.get(11).substring(3, 4) };
			} else if (hour < 19) {
				badLuckKeys = new String[] {
						primaryTexts.get(6).substring(3, 4),
						primaryTexts.get(7).substring(3, 4),
						primaryTexts.get(8).substring(3, 4),
						primaryTexts.get(9).substring(3, 4),
						primaryTexts.get(4).substring(3, 4),
						primaryTexts.get(5).substring(3, 4) };
			} else {
				badLuckKeys = new String[] {
						evening.get(0).substring(3, 4),
						evening.get(1).substring(3, 4),
						evening.get(2).substring(3, 4),
						evening.get(3).substring(3, 4),
						primaryTexts.get(10).substring(3, 4),
						primaryTexts.get(11).substring(3, 4) };
			}
		} catch (Exception e) {
			// Invalid data: fall back to the default dial
			primaryTexts = null;
			secondaryTexts = null;
		}

	}
}
