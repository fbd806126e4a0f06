/*
 * Draws a grid of dashed divider lines, rows by columns (3 by 4 unless changed), across the
 * drawable's bounds. After initFillPaint has run, draw first paints a white rounded card with a
 * border. It then lays the grid inside the card, shrunk by the stroke width on each side.
 */
package com.ralrazo.Ctrl;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nd.calendar.almanac2.CalendarUtils;
import android.graphics.Color;

public class GridDrawable extends Drawable
{
  int columns = 4;
  int rows = 3;
  Paint strokePaint = new Paint();
  Paint fillPaint = null;
  PathEffect dashEffect;
  int strokeWidth = 0;
  int cornerRadius = 0;

  public GridDrawable(Resources resources)
  {
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setColor(resources.getColor(R.color.split_color));
    this.strokePaint.setStrokeWidth(1.0F);
    float[] arrayOfFloat = new float[2];
    arrayOfFloat[0] = CalendarUtils.dpToPx(3.0F);
    arrayOfFloat[1] = CalendarUtils.dpToPx(2.0F);
    // Dashes are 3 dp long with 2 dp gaps, converted to pixels, with a phase of 1.
    this.dashEffect = new DashPathEffect(arrayOfFloat, 1.0F);
    this.strokePaint.setPathEffect(this.dashEffect);
  }

  public void draw(Canvas canvas)
  {
    int i = 0;	
    Rect bounds = getBounds();
    if (this.fillPaint != null)
    {
      RectF rect = new RectF(bounds);
      // One paint serves both passes, so its style and colour are set again before each one.
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.fillPaint.setColor(Color.WHITE);
      canvas.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, this.fillPaint);
      this.fillPaint.setStyle(Paint.Style.STROKE);
      this.fillPaint.setColor(-10066330);
      canvas.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, this.fillPaint);
      Rect inset = new Rect(bounds);
      inset.left = (inset.left + this.strokeWidth);
      inset.right = (inset.right - this.strokeWidth);
      inset.top = (inset.top + this.strokeWidth);
      inset.bottom = (inset.bottom - this.strokeWidth);
      bounds = inset;
    }
    // Integer division leaves any remainder in the last row. A 100 px height with 3 rows gives
    // lines at top + 33 and top + 66, which leaves a 34 px last row. Columns work the same way
    // below.
    int j = bounds.height() / this.rows;
    int k = this.rows - 1;
    int m = bounds.top + j;
    for (int n = 0; n < k; n++)
    {
      canvas.drawLine(bounds.left, m, bounds.right, m, this.strokePaint);
      m += j;
    }
    int i1 = bounds.width() / this.columns;
    int i2 = -1 + this.columns;
    int i3 = bounds.left + i1;
    while (i < i2)
    {
      canvas.drawLine(i3, bounds.top, i3, bounds.bottom, this.strokePaint);
      i += 1;
      i3 += i1;
    }
  }

  public int getOpacity()
  {
    return -3;
  }

  /**
   * Only the first call creates the paint; strokeWidth is 1 dp and cornerRadius 10 dp, both in
   * pixels.
   */
  public void initFillPaint()
  {
    if (this.fillPaint == null)
    {
      this.strokeWidth = CalendarUtils.dpToPx(1.0F);
      this.cornerRadius = CalendarUtils.dpToPx(10.0F);
      this.fillPaint = new Paint();
      this.fillPaint.setAntiAlias(true);
      this.fillPaint.setStrokeWidth(this.strokeWidth);
    }
  }

  public void setAlpha(int alpha)
  {
  }

  public void setColorFilter(ColorFilter colorFilter)
  {
  }
}
