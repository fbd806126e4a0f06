package com.ralrazo.ui.fortune;

import android.view.animation.Animation;

/**
 * Loads the fortune stream for the given index when the animation ends
 */
class FortuneAnimationListener implements Animation.AnimationListener {
	final UIFortuneMainAty owner;
	private final int index;

	FortuneAnimationListener(UIFortuneMainAty owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Loading waits until the animation ends, so the stream for index is requested after the
		// transition. Start and repeat do nothing.
		owner.loadStream(index);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
