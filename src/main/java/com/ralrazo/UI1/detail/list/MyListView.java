/*
 * ListView that lets mostly sideways drags through to its children, such as horizontal pagers
 * inside rows. It sums the absolute x and y movement since the last down event and hands mostly
 * vertical gestures to the normal ListView interception.
 */
package com.ralrazo.UI1.detail.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			totalDy = 0;
			totalDx = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// Sums absolute steps, e.g. moves of (dx 10, dy 3) then (dx 5, dy 4) give totalDx 15
			// and totalDy 7, so the gesture stays with the child.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			if (totalDx > totalDy){
				// mostly horizontal movement: the list does not intercept it
				return false;
			}
			break;
		default:
			break;
		}

		// Down events, other actions and mostly vertical moves use ListView's own rule for
		// scrolling.
		return super.onInterceptTouchEvent(event);
	}

}
