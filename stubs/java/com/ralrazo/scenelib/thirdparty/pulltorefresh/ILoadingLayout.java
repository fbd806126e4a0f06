package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Android-PullToRefresh 2.1 (com.handmark.pulltorefresh.library):
 * ILoadingLayout - the pull, refreshing, release and last-updated labels and the loading drawable.
 */
public interface ILoadingLayout {
	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

	void setLoadingDrawable(Drawable drawable);
}
