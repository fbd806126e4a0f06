package com.ralrazo.UI1.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.UI1.R;

/**
 * The loading area of a detail screen: a spinner while its data loads (showLoading); after a load
 * that did not fill the screen (hideLoading) a "load failed, tap to retry" text, whose tap tells
 * the listener and shows the spinner again.
 */
public class DetailRefreshView extends LinearLayout implements View.OnClickListener {
	private final ProgressBar progress;
	private final TextView retryText;
	private DetailRefreshListener listener;
	private boolean loading = false;

	public DetailRefreshView(Context context) {
		this(context, null);
	}

	public DetailRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		retryText = new TextView(context);
		retryText.setText(R.string.common_loaderror_hit);
		retryText.setGravity(Gravity.CENTER);
		addView(retryText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		hideLoading();
	}

	public void setRefreshListener(DetailRefreshListener listener) {
		this.listener = listener;
	}

	public void showLoading() {
		loading = true;
		progress.setVisibility(View.VISIBLE);
		retryText.setVisibility(View.GONE);
	}

	public void hideLoading() {
		loading = false;
		progress.setVisibility(View.GONE);
		retryText.setVisibility(View.VISIBLE);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setViewHeight(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.height = height;
			setLayoutParams(params);
		} else {
			setMinimumHeight(height);
		}
	}

	@Override
	public void onClick(View v) {
		if (loading || listener == null) {
			return;
		}
		showLoading();
		listener.onRefresh();
	}
}
