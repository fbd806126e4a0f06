package com.ralrazo.scenelib.fragment;

import android.view.View;

/** Hides the grid's back-to-top button (posted 2 s after the finger lifts). */
class HideBackToTopRunnable implements Runnable {
	final BaseDataGridFragment fragment;

	HideBackToTopRunnable(BaseDataGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.backToTopView.setVisibility(View.GONE);
	}
}
