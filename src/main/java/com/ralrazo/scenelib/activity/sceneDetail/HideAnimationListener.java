/*
 * Hides the presenter's heart view once a hide animation ends, setting it to GONE so it no longer
 * takes layout space.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SceneDetailPresenterView outer;

    HideAnimationListener(SceneDetailPresenterView outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        outer.heartView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
