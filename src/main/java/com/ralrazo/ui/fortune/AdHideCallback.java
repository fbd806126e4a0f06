package com.ralrazo.ui.fortune;

import android.view.View;

import com.ralrazo.UI1.AD.DismissListener;

/**
 * Hides the ad layout when the ad view is dismissed
 */
class AdHideCallback implements DismissListener {
	final FortuneMainHandler handler;

	AdHideCallback(FortuneMainHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDismiss() {
		// Runs when the ad view is dismissed. The layout is hidden, but its child view stays
		// attached.
		handler.owner.adLayout.setVisibility(View.GONE);
	}
}
