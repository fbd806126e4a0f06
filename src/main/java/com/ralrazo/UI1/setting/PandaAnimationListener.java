/*
 * Animation listener that shows the tab at the position fixed at construction once the animation
 * ends; start and repeat events are ignored.
 */
package com.ralrazo.UI1.setting;

import android.view.animation.Animation;

class PandaAnimationListener implements Animation.AnimationListener {
	
	final UIPandaWidgetSkinMgrAty activity;
	private final int position;
	
	PandaAnimationListener(final UIPandaWidgetSkinMgrAty activity, final int position){
		this.activity = activity;
		this.position = position;
	}
	
	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.showTab(position);
	}		

}
