package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the scene library's obfuscated round progress view (no served jar): the same turning
 * arc as RoundLoadView, started by startRefreshAnimation().
 */
public class RoundRefreshView extends RoundLoadView {
	public RoundRefreshView(Context context) {
		super(context);
	}

	public RoundRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRefreshAnimation() {
		startLoading();
	}
}
