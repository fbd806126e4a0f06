/*
 * Animation listener that tells the skin manager its tab animation for the stored position has
 * ended; start and repeat events do nothing.
 */
package com.ralrazo.UI1.setting;

import android.view.animation.Animation;

class SkinMgrAnimationListener implements Animation.AnimationListener {

	final UIWidgetSkinMgrAty activity;
	private final int position;
	
	SkinMgrAnimationListener(final UIWidgetSkinMgrAty activity, final int position){
		this.activity = activity;
		this.position = position;
	}
	
	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.onTabAnimationEnd(position);
	}		

}
