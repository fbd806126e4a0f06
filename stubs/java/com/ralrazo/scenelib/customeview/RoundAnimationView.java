package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the scene library's obfuscated round progress view (no served jar): the same turning
 * arc as RoundLoadView, started by startRoundAnimation().
 */
public class RoundAnimationView extends RoundLoadView {
	public RoundAnimationView(Context context) {
		super(context);
	}

	public RoundAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRoundAnimation() {
		startLoading();
	}
}
