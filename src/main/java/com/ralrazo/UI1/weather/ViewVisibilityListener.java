/*
 * Animation listener that sets a stored visibility on its target view only when the animation
 * ends. Passing View.GONE, for example, keeps the view on screen while the animation plays and
 * removes it afterwards. Start and repeat events are ignored.
 */
package com.ralrazo.UI1.weather;

import android.view.View;
import android.view.animation.Animation;

class ViewVisibilityListener implements Animation.AnimationListener {
    final UIWeatherHomeAty home;
    private final View target;
    private final int visibility;

    ViewVisibilityListener(UIWeatherHomeAty uin, View view, int _visibility) {
        home = uin;
        this.target = view;
        this.visibility = _visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(visibility);
    }
}
