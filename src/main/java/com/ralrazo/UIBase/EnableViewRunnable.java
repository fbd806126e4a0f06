/*
 * Runnable that turns the given view back on; disableBriefly posts it after a delay.
 */
package com.ralrazo.UIBase;

import android.view.View;

class EnableViewRunnable implements Runnable {
	
	private final View view;
	final UIBaseAty activity;
	
	EnableViewRunnable(UIBaseAty activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.setEnabled(true);
	}
}
