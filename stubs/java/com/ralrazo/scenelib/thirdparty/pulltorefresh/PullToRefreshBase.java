package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrazo.scenelib.thirdparty.pulltorefresh.a.c;

/**
 * Stand-in for Android-PullToRefresh 2.1's PullToRefreshBase (com.handmark.pulltorefresh.library),
 * with the obfuscated member names the app calls: a header, the refreshable view and a footer. A drag
 * of more than PULL_DISTANCE from an end that the mode allows, while the view is at that end, starts
 * a refresh: the listeners hear of it and the end's loading layout shows until r() (onRefreshComplete).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	static final int PULL_DISTANCE = 120;

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private g mode = g.PULL_FROM_START;
	private boolean refreshing;
	private float downY = Float.NaN;
	private OnRefreshListener<T> refreshListener;
	private k<T> refreshListener2;
	h lastItemListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context, false);
		footer = new LoadingLayout(context, true);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** getRefreshableView */
	public T l() {
		return refreshableView;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	/** setMode */
	public void a(g mode) {
		this.mode = mode == null ? g.DISABLED : mode;
	}

	public g getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	/** setOnRefreshListener(OnRefreshListener2) */
	public void a(k<T> listener) {
		refreshListener2 = listener;
	}

	/** setOnLastItemVisibleListener */
	public void a(h listener) {
		lastItemListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** setRefreshing(): a refresh from the start, as if pulled. */
	public void s() {
		if (!refreshing) {
			startRefresh(mode == g.PULL_FROM_END ? false : true);
		}
	}

	/** setRefreshing(doScroll): a refresh from the start (the end when only the end may be pulled). */
	public void a(boolean doScroll) {
		if (!refreshing) {
			startRefresh(mode == g.PULL_FROM_END ? false : true);
		}
	}

	/** onRefreshComplete */
	public void r() {
		refreshing = false;
		header.hide();
		footer.hide();
	}

	/** getLoadingLayoutProxy(): both ends. */
	public c j() {
		return new c() {
			@Override
			public void a(CharSequence text) {
				header.a(text);
				footer.a(text);
			}

			@Override
			public void b(CharSequence text) {
				header.b(text);
				footer.b(text);
			}

			@Override
			public void c(CharSequence text) {
				header.c(text);
				footer.c(text);
			}

			@Override
			public void d(CharSequence text) {
				header.d(text);
				footer.d(text);
			}

			@Override
			public void b(Drawable drawable) {
				header.b(drawable);
				footer.b(drawable);
			}
		};
	}

	/** getLoadingLayoutProxy(false, true): the end's. */
	public c u() {
		return footer;
	}

	/** getLoadingLayoutProxy(true, false): the start's. */
	public c w() {
		return header;
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		if (fromStart) {
			header.showRefreshing();
		} else {
			footer.showRefreshing();
		}
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
		if (refreshListener2 != null) {
			if (fromStart) {
				refreshListener2.b(this);
			} else {
				refreshListener2.a(this);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!refreshing && !Float.isNaN(downY)) {
					float dy = event.getY() - downY;
					if (dy > 0 && mode.start() && isReadyForPullStart()) {
						header.showPull(dy > PULL_DISTANCE);
					} else if (dy < 0 && mode.end() && isReadyForPullEnd()) {
						footer.showPull(-dy > PULL_DISTANCE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!refreshing && !Float.isNaN(downY)) {
					float dy = event.getY() - downY;
					if (dy > PULL_DISTANCE && mode.start() && isReadyForPullStart()) {
						startRefresh(true);
					} else if (-dy > PULL_DISTANCE && mode.end() && isReadyForPullEnd()) {
						startRefresh(false);
					} else {
						header.hide();
						footer.hide();
					}
				}
				downY = Float.NaN;
				break;
			case MotionEvent.ACTION_CANCEL:
				downY = Float.NaN;
				if (!refreshing) {
					header.hide();
					footer.hide();
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}
}
