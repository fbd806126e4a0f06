package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Android-PullToRefresh 2.1's LoadingLayout: the header or footer that shows the pull,
 * release or refreshing label and the last-updated time; hidden while idle.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {
	private final TextView label;
	private final TextView updated;
	private CharSequence pullLabel = "下拉刷新";
	private CharSequence refreshingLabel = "正在加载…";
	private CharSequence releaseLabel = "松开刷新";

	LoadingLayout(Context context, boolean end) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		if (end) {
			pullLabel = "上拉加载更多";
		}
		label = new TextView(context);
		updated = new TextView(context);
		updated.setVisibility(GONE);
		addView(label);
		addView(updated);
		// Shown and hidden by visibility here; the library scrolls its loading layouts into view
		// as the user pulls.
		setVisibility(GONE);
	}

	void showPull(boolean release) {
		label.setText(release ? releaseLabel : pullLabel);
		setVisibility(VISIBLE);
	}

	void showRefreshing() {
		label.setText(refreshingLabel);
		setVisibility(VISIBLE);
	}

	void hide() {
		setVisibility(GONE);
	}

	CharSequence text() {
		return label.getText();
	}

	@Override
	public void setPullLabel(CharSequence text) {
		pullLabel = text;
	}

	@Override
	public void setRefreshingLabel(CharSequence text) {
		refreshingLabel = text;
	}

	@Override
	public void setReleaseLabel(CharSequence text) {
		releaseLabel = text;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		updated.setText(text);
		updated.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		// The drawable sits left of the label, unanimated.
		label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}
}
