package com.ralrazo.scenelib.thirdparty.pulltorefresh.a;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Android-PullToRefresh 2.1 (com.handmark.pulltorefresh.library), obfuscated here:
 * ILoadingLayout - a pull label, b refreshing label (or loading drawable), c release label, d last-updated label.
 */
public interface c {
	void a(CharSequence pullLabel);

	void b(CharSequence refreshingLabel);

	void c(CharSequence releaseLabel);

	void d(CharSequence lastUpdatedLabel);

	void b(Drawable drawable);
}
