package com.nd.hilauncherdev.ui;

import com.nd.hilauncherdev.shop.theme.net.ThemeRepository;

/**
 * Loads the theme categories off the UI thread and hands them to the view's handler as message 1.
 */
class PreDrawListener extends Thread {
	final ThemeCategoryView view;

	PreDrawListener(ThemeCategoryView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.obtainMessage(1, ThemeRepository.getCategories(view.context.getApplicationContext())).sendToTarget();
	}
}
