/*
 * Draws the sun's path over a horizon line: a faint outline arc, a filled segment clipped above
 * the horizon that grows with the sun, icons and texts at both horizon ends, and the sun icon with
 * a dashed drop line. The sun's place, progress, animates toward targetProgress by redrawing until
 * it arrives. Geometry is rebuilt whenever the view size changes.
 */
package com.ralrazo.UI1.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrazo.UI1.R;

/**绘制日出日落的view，主要显示当地日出和日落时间，并显示当前太阳的位置  */
public class SunMoveView extends View {
	private Paint paint;
	private Bitmap sunIcon;
	private Bitmap endIcon;
	private PathEffect dashEffect;
	private Path dashPath;
	
	private String topText;
	private String bottomText;
	//大于0小于该值，表示离入日时刻移动的百分比
	private float targetProgress = 0;
	/**
	 * Drawn fraction of the arc; 0 puts the sun at the left horizon end and 1 at the right.
	 */
	private float progress = 0;
	private long startTime = 0;

	//重置数据保证视图大小改变时可以重新计算参数
	private int viewWidth = 0;
	private int viewHeight = 0;
	private float arcRadius = 0;
	private RectF arcRect;
	private Rect clipRect;
	
	private float leftX, rightX;
	//视图重绘
	private Handler handler;
	
	public SunMoveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	public SunMoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public SunMoveView(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(25);
		endIcon = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.sun_end)).getBitmap();
		sunIcon = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.left1_iconset43_small1)).getBitmap();
		handler = new InvalidateHandler(this);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//重置数据保证视图大小改变时可以重新计算参数
		if(viewWidth != getWidth() || viewHeight != getHeight()){
			viewWidth = getWidth();
			viewHeight = getHeight();

			if(viewWidth == 0||viewHeight==0) return;
			// With a 100 px tall view the radius is 70 and, with the top at 20, the circle spans y
			// 20 to 160, so only its upper part is shown.
			arcRadius = viewHeight * 0.7f;
			arcRect = null;
			clipRect = null;

			// The horizon ends lie at 10 and 170 degrees: width 400 and radius 70 give leftX about
			// 131 and rightX about 269.
			leftX = (float) (getWidth() / 2 - Math.cos(10.0 * Math.PI / 180.0) * arcRadius);
			rightX = (float) (getWidth() / 2 - Math.cos(170.0 * Math.PI / 180.0) * arcRadius);
		}
		if (arcRect == null) {
			arcRect = new RectF();
			arcRect.left = viewWidth / 2 - arcRadius;
			arcRect.right = viewWidth / 2 + arcRadius;
			arcRect.top = viewHeight * 0.2f;
			arcRect.bottom = arcRect.top + arcRadius * 2;
			dashEffect = new DashPathEffect(
					new float[] { viewHeight / 30.0f, viewHeight / 30.0f }, 1);
			dashPath = new Path();
		}

		if (clipRect == null) {
			clipRect = new Rect();
			clipRect.left = (int) arcRect.left;
			clipRect.right = (int) arcRect.right;
			clipRect.top = (int) arcRect.top;
			// The bottom is the horizon line, sin 10 degrees times the radius above the circle's
			// centre; the 100 px example gives 90 minus 12.2, cut to 77.
			clipRect.bottom = (int) (arcRect.top + arcRadius - Math
					.sin(10.0 * Math.PI / 180) * arcRadius);
		}

		if (progress == 0 && targetProgress > 0 && startTime == 0)
			startTime = System.currentTimeMillis();

		paint.setColor(Color.WHITE);
		canvas.save();
		paint.setColor(0x33ffac0d);
		paint.setStyle(Style.FILL);
		canvas.clipRect(clipRect);
		// The sweep ends at -170 plus 160 times progress, the sun's angle, and starts at its
		// mirror below the horizontal; progress 0.5 gives start -270 and sweep 180, ending at the
		// top, and the clip hides everything below the horizon.
		canvas.drawArc(arcRect, -190 - 160 * progress, 20 + 320 * progress,
				false, paint);
		canvas.restore();

		paint.setColor(0x33ffffff);
		paint.setStyle(Style.STROKE);
		canvas.drawArc(arcRect, -170, 160, false, paint);

		paint.setColor(Color.WHITE);
		canvas.drawLine(getWidth() * 0.1f, clipRect.bottom, getWidth() * 0.9f,
				clipRect.bottom, paint);
		//绘制水平线终端的图标
		canvas.drawBitmap(endIcon, leftX - endIcon.getWidth() / 2, clipRect.bottom - endIcon.getHeight() / 2, paint);
		canvas.drawBitmap(endIcon, rightX - endIcon.getWidth() / 2, clipRect.bottom - endIcon.getHeight() / 2, paint);

		// 太阳位置与图标的绘制
		double curAngle = (10.0 * Math.PI / 180) + (160.0 * Math.PI / 180)
				* progress;
		// Progress 0.5 gives 90 degrees, which places the sun at arcRect.top directly above the
		// centre.
		float curY = (float) (arcRect.top + arcRadius - Math.abs(Math
				.sin(curAngle)) * arcRadius);
		float curX = (float) (getWidth() / 2 - Math.cos(curAngle) * arcRadius);
		//绘制太阳位置的虚线竖线
		paint.setStyle(Style.STROKE);
		paint.setPathEffect(dashEffect);
		paint.setColor(0xffffe3ae);
		dashPath.reset();
		dashPath.moveTo(curX, curY);
		dashPath.lineTo(curX, clipRect.bottom);
		canvas.drawPath(dashPath, paint);
		//绘制太阳图标
		paint.setColor(Color.WHITE);
		paint.setPathEffect(null);
		paint.setStyle(Style.FILL);
		canvas.drawBitmap(sunIcon, curX - sunIcon.getWidth() / 2, curY - sunIcon.getHeight() / 2, paint);


		// 起始时间的绘制
		float textWidth = 0;
		FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight=fontMetrics.bottom-fontMetrics.top;
		if(!TextUtils.isEmpty(topText)) {
			textWidth = paint.measureText(topText);
			// topText is centred under the left end and bottomText under the right, each one text
			// height below the horizon.
			canvas.drawText(topText, leftX - textWidth / 2, clipRect.bottom + textHeight, paint);
		}
		if(!TextUtils.isEmpty(bottomText)){
			textWidth = paint.measureText(bottomText);
			canvas.drawText(bottomText, rightX  - textWidth/2, clipRect.bottom + textHeight, paint);
		}


		//进度的更新
		if (progress < targetProgress) {
			// Progress reaches the target one second after startTime: target 0.8 at 250 ms gives
			// 0.2, the clamp stops overshoot, and invalidate keeps frames coming until then.
			progress = targetProgress * (System.currentTimeMillis() - startTime)
					/ 1000.0f;
			if (progress > targetProgress)
				progress = targetProgress;
			invalidate();
		}
	}
}
