package com.ralrazo.scenelib.thirdparty.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for Android-PullToRefresh 2.1's PullToRefreshBase (com.handmark.pulltorefresh.library),
 * with the library's member names: a header, the refreshable view and a footer. A drag of more than
 * PULL_DISTANCE from an end that the mode allows, while the view is at that end, starts a refresh:
 * the listeners hear of it and the end's loading layout shows until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * A fixed pixel drag decides release and refresh here; the library measures the pull against
	 * its header's size.
	 */
	static final int PULL_DISTANCE = 120;

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private float downY = Float.NaN;
	private OnRefreshListener<T> refreshListener;
	/**
	 * Both listeners are kept and both are called; in the library, setting one kind of refresh
	 * listener clears the other.
	 */
	private OnRefreshListener2<T> refreshListener2;
	OnLastItemVisibleListener lastItemListener;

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

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode == null ? Mode.DISABLED : mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener2 = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** A refresh from the start, as if pulled. */
	public void setRefreshing() {
		if (!refreshing) {
			startRefresh(mode == Mode.PULL_FROM_END ? false : true);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.hide();
		footer.hide();
	}

	/** The loading layouts of both ends. */
	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence text) {
				header.setPullLabel(text);
				footer.setPullLabel(text);
			}

			@Override
			public void setRefreshingLabel(CharSequence text) {
				header.setRefreshingLabel(text);
				footer.setRefreshingLabel(text);
			}

			@Override
			public void setReleaseLabel(CharSequence text) {
				header.setReleaseLabel(text);
				footer.setReleaseLabel(text);
			}

			@Override
			public void setLastUpdatedLabel(CharSequence text) {
				header.setLastUpdatedLabel(text);
				footer.setLastUpdatedLabel(text);
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				header.setLoadingDrawable(drawable);
				footer.setLoadingDrawable(drawable);
			}
		};
	}

	/** The end's loading layout (the library's getLoadingLayoutProxy(false, true)). */
	public ILoadingLayout getFooterLayout() {
		return footer;
	}

	/** The start's loading layout (the library's getLoadingLayoutProxy(true, false)). */
	public ILoadingLayout getHeaderLayout() {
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
				refreshListener2.onPullDownToRefresh(this);
			} else {
				refreshListener2.onPullUpToRefresh(this);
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
		// Every event still goes to the children and nothing moves with the finger; the library
		// intercepts the drag and scrolls its own content and header.
		return super.dispatchTouchEvent(event);
	}
}
