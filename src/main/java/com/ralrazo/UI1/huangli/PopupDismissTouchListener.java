/*
 * On any touch, closes the activity's popup menu if it is showing and clears the reference, so
 * later null checks see it as gone.
 */
package com.ralrazo.UI1.huangli;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
    final UICalendarHuLiInfoAty activity;

	PopupDismissTouchListener(UICalendarHuLiInfoAty uicalendarhuliinfoaty)
	{
        activity = uicalendarhuliinfoaty;
	}

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
		if(activity.popupMenu != null && activity.popupMenu.isShowing())
		{
			activity.popupMenu.dismiss();
			activity.popupMenu = null;
		}
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
