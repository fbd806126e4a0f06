package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stands in for the scene library's obfuscated pull-to-refresh container (no served jar): a
 * vertical layout holding the header (setHeaderView) above its content child. When the content is
 * at its top, a downward drag pulls the header in (STATE_PULL); past the header's height it says
 * release (STATE_RELEASE); released there it refreshes (STATE_REFRESHING, listener told with
 * byUser true) until onRefreshComplete. startRefresh shows the refreshing header from code.
 */
public class PullDownScrollView extends LinearLayout {
	public static final int STATE_IDLE = 0;
	public static final int STATE_PULL = 1;
	public static final int STATE_RELEASE = 2;
	public static final int STATE_REFRESHING = 3;

	/** The city whose page this is (set by the page). */
	public String cityCode;
	public String cityName;

	private RefreshHeader header;
	private OnRefreshListener listener;
	private int state = STATE_IDLE;
	private float downY;
	private boolean dragging;

	public PullDownScrollView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setHeaderView(RefreshHeader header) {
		if (this.header != null) {
			removeView(this.header.getView());
		}
		this.header = header;
		View v = header.getView();
		addView(v, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				header.getHeaderHeight()));
		setHeaderOffset(0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Shows the refreshing header and tells the listener (byUser false). */
	public void startRefresh() {
		if (state == STATE_REFRESHING) {
			return;
		}
		refresh(false);
	}

	/** Ends the refresh: the header is told and slides away (note: a text the header may show). */
	public void onRefreshComplete(String note) {
		if (header != null && state == STATE_REFRESHING) {
			header.onComplete();
		}
		setState(STATE_IDLE, false);
		setHeaderOffset(0);
	}

	private void refresh(boolean byUser) {
		setState(STATE_REFRESHING, false);
		if (header != null) {
			setHeaderOffset(header.getHeaderHeight());
			header.onRefreshing();
		}
		if (listener != null) {
			listener.onRefresh(this, byUser);
		}
	}

	private void setState(int newState, boolean crossUp) {
		if (state != newState) {
			state = newState;
			if (header != null) {
				header.onStateChanged(newState, crossUp);
			}
		}
	}

	/** Shows offset pixels of the header (0: hidden) by moving it up with a negative margin. */
	private void setHeaderOffset(int offset) {
		if (header == null) {
			return;
		}
		View v = header.getView();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
		lp.topMargin = offset - header.getHeaderHeight();
		v.setLayoutParams(lp);
	}

	private boolean contentAtTop() {
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (header == null || state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > 8 && contentAtTop()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header == null || state == STATE_REFRESHING) {
			return super.onTouchEvent(ev);
		}
		int height = header.getHeaderHeight();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE: {
			int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
			setHeaderOffset(Math.min(pulled, height * 2));
			if (pulled >= height) {
				setState(STATE_RELEASE, false);
			} else {
				setState(pulled > 0 ? STATE_PULL : STATE_IDLE, state == STATE_RELEASE);
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (state == STATE_RELEASE) {
				refresh(true);
			} else {
				setState(STATE_IDLE, false);
				setHeaderOffset(0);
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
