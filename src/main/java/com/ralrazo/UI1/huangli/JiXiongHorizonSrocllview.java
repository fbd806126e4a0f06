/*
 * Horizontal scroller for the auspicious/inauspicious strip. It sizes itself to its tallest child
 * and redirects any scrollTo call to the column of the current two-hour period. Every scroll
 * change sets the shared static scrolledFlag, which nothing in this class ever resets.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.nd.calendar.almanac2.CalendarUtils;

import java.util.Calendar;

/**
 * @comment 吉凶横向滚动view
 *
 */
public class JiXiongHorizonSrocllview extends HorizontalScrollView {
	
	/**
	 * 发生滚动后置为 true
	 */
	public static boolean scrolledFlag = false;
	
	public JiXiongHorizonSrocllview(Context context) {
		super(context);
	}
	
	public JiXiongHorizonSrocllview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		
		int maxHeight = 0;
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			// Each child is measured with unbounded height, and the tallest result becomes an
			// exact height for the scroller itself.
			childView.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			
			int h = childView.getMeasuredHeight();
			if (h > maxHeight) {
				maxHeight = h;
			}
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
				MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrolledFlag = true;
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * 默认显示到当时的时辰
	 */
	@Override
	public void scrollTo(int x, int y) {
		// The x argument is ignored and the position becomes index × 68dp in pixels; for example,
		// index 3 scrolls to three column widths.
		int cshiChen = getShichenIndex();
		int width = CalendarUtils.dpToPx(68);
		
		super.scrollTo(cshiChen*width, y);
	}
	
	private int getShichenIndex() {
		//获取当前小时，注意 以24小时制为主
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Maps hours to 0..11 as (h + 1) / 2 after folding 23 to 0. So 23 and 0 give 0, 1–2 give
		// 1, and 21–22 give 11.
		if (hour == 23) {
			hour = 0;
		}
		++hour;
		
		int shichen = hour / 2;
		
		return shichen;
	}
}
