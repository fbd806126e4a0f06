/*
 * Declares one hook that takes a MotionEvent and returns a boolean.
 */
package com.ralrazo.Ctrl;

import android.view.MotionEvent;

public abstract interface MotionInterceptor
{
	public abstract boolean onTouchIntercept(MotionEvent motionEvent);
}
