/*
 * Decides for the pager whether a touch may be intercepted. It returns false only when the visible
 * page's comment input is showing and the touch lies inside the comment view, and true in every
 * other case, including when there is no page view or no comment view.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.graphics.Point;
import android.view.MotionEvent;

import com.ralrazo.Ctrl.MotionInterceptor;
import com.ralrazo.scenelib.fragment.SceneCommentView;

class TouchInterceptListener implements MotionInterceptor {
    final SceneDetailActivity activity;

    TouchInterceptListener(SceneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchIntercept(MotionEvent event) {
        SceneDetailPresenterView sceneView = activity.pageAdapter.getPageView(activity.viewPager.getRealPosition());
        if (sceneView != null) {
            SceneCommentView commentView = sceneView.getCommentView();
            if (commentView != null) {
                boolean visible = commentView.isInputShowing();
                Point point = new Point();
                // The event's float coordinates are truncated to whole pixels, so 12.9 becomes 12.
                point.x = (int)event.getX();
                point.y = (int)event.getY();
                boolean intercept = commentView.containsPoint(point);
                if (visible && intercept) {
                    return false;
                }
            }
        }
        return true;
    }
}
