package com.ralrazo.UI1.weather;

import android.graphics.Bitmap;

import com.nd.android.snsshare.BitmapProvider;

/**
 * Supplies the share popup's bitmap by capturing the activity's screen at the moment the share
 * asks for it, not when the popup opens.
 */
final class ShareBitmapProvider implements BitmapProvider {
	final ShareRunnable task;

	ShareBitmapProvider(ShareRunnable task) {
		this.task = task;
	}

	@Override
	public Bitmap get() {
		return task.activity.captureScreen();
	}
}
