/*
 * Keeps horizontal drags within the pager. Each event's position is recorded, and the ACTION_DOWN
 * position is kept as the start of the gesture. When a move has gone further sideways than
 * vertically and there is more than one child page, the pager asks its parent not to intercept.
 * ViewPager still handles every event as usual.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BannerViewPager extends WrapContentHeightViewPager {

	int touchSlop;

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}

	PointF downPoint = new PointF();
	PointF movePoint = new PointF();
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		movePoint.x = ev.getX();
		movePoint.y = ev.getY();

		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
		}

		if(ev.getAction()==MotionEvent.ACTION_MOVE){
			float xDiff = Math.abs(downPoint.x-movePoint.x);
			float yDiff = Math.abs(downPoint.y-movePoint.y);
			// Both distances are cut to whole pixels before they are compared, so a move of 4.8 px
			// across and 4.2 px down counts as equal and does not block the parent.
			if((int)xDiff>(int)yDiff){
				if (getChildCount() > 1)
					getParent().requestDisallowInterceptTouchEvent(true);
			}
		}

		if(ev.getAction()==MotionEvent.ACTION_UP){
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

}
