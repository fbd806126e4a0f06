/*
 * Switches UIVoiceMgrListAty to the tab index captured at construction once the animation ends, so
 * the tab changes after the transition; start and repeat are ignored.
 */
package com.ralrazo.UI1.Alarm;

import android.view.animation.Animation;

class VoiceListAnimationListener
		implements Animation.AnimationListener
{
	final UIVoiceMgrListAty activity;
	private final int position;

	VoiceListAnimationListener(UIVoiceMgrListAty aty, int i) {
    activity = aty;
    position = i;
  }

  public void onAnimationEnd(Animation animation) {
    activity.switchTab(position);
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
  
}
