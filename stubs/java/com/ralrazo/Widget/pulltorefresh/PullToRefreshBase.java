package com.ralrazo.Widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for leehong2005's PullToRefreshBase (vendored copies only, no served artifact), with the
 * real member names. A vertical layout: a header line,
 * the refreshable view, a footer line. A drag down of more than PULL_DISTANCE while the view is at
 * its top starts a pull-down refresh (header "loading" until onPullDownRefreshComplete); with pull
 * load on, a drag up of as much at its bottom starts a pull-up load; with scroll load on, reaching the
 * end starts it (see PullToRefreshListView). No load more once setHasMoreData(false).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	static final int PULL_DISTANCE = 120;

	private final T refreshableView;
	final TextView header;
	final TextView footer;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private boolean scrollLoadEnabled;
	boolean hasMoreData = true;
	private boolean pullingDown;
	private boolean pullingUp;
	private float downY = Float.NaN;
	private CharSequence lastUpdated = "";
	private OnRefreshListener<T> listener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = line(context);
		footer = line(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView line(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		t.setVisibility(GONE);
		return t;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label == null ? "" : label;
	}

	public void setHasMoreData(boolean more) {
		hasMoreData = more;
		if (!more && !pullingUp) {
			footer.setText("没有更多了");
			footer.setVisibility(scrollLoadEnabled ? VISIBLE : GONE);
		} else if (more && !pullingUp) {
			footer.setVisibility(GONE);
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> l) {
		listener = l;
	}

	public boolean isPullRefreshing() {
		return pullingDown;
	}

	public boolean isPullLoading() {
		return pullingUp;
	}

	public void onPullDownRefreshComplete() {
		pullingDown = false;
		header.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		pullingUp = false;
		footer.setVisibility(GONE);
		setHasMoreData(hasMoreData);
	}

	/** Starts a pull-down refresh, as a pull past PULL_DISTANCE does. */
	public void doPullRefreshing() {
		if (pullingDown || pullingUp) {
			return;
		}
		pullingDown = true;
		header.setText(lastUpdated.length() > 0 ? "正在刷新… " + lastUpdated : "正在刷新…");
		header.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onPullDownToRefresh(this);
		}
	}

	/** Starts a load of more, when there is more and nothing is loading. */
	void startLoading() {
		if (pullingDown || pullingUp || !hasMoreData) {
			return;
		}
		pullingUp = true;
		footer.setText("正在加载…");
		footer.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (!Float.isNaN(downY)) {
					float dy = event.getY() - downY;
					if (dy > PULL_DISTANCE && pullRefreshEnabled && isReadyForPullDown()) {
						doPullRefreshing();
					} else if (-dy > PULL_DISTANCE && pullLoadEnabled && isReadyForPullUp()) {
						startLoading();
					}
				}
				downY = Float.NaN;
				break;
			case MotionEvent.ACTION_CANCEL:
				downY = Float.NaN;
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}
}
