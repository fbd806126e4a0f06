package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshAdapterViewBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pull-to-refresh around a TimeScrollListView with a time bar above the list: setLatestTime puts
 * the newest scene's time in it, setTimeScrollEnabled turns time scrolling on (the bar then follows
 * the first visible row through the bind listener), setTimeBarVisibility sets the bar's visibility.
 */
public class PullToRefreshTimeScrollListView extends PullToRefreshAdapterViewBase<ListView> {
	private TextView timeBar;

	public PullToRefreshTimeScrollListView(Context context) {
		this(context, null);
	}

	public PullToRefreshTimeScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		timeBar = new TextView(context);
		timeBar.setGravity(Gravity.CENTER);
		timeBar.setVisibility(View.GONE);
		addView(timeBar, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((TimeScrollListView) getRefreshableView()).setTimeBar(timeBar);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		TimeScrollListView list = new TimeScrollListView(context);
		list.setId(android.R.id.list);
		return list;
	}

	public void setOnBindListener(OnListItemBindListener listener) {
		((TimeScrollListView) getRefreshableView()).setOnBindListener(listener);
	}

	/** The newest scene's time (ms). */
	public void setLatestTime(long time) {
		timeBar.setText(new SimpleDateFormat("MM/dd HH:mm").format(new Date(time)));
	}

	/** Time scrolling on or off. */
	public void setTimeScrollEnabled(boolean enabled) {
		((TimeScrollListView) getRefreshableView()).timeScrollEnabled = enabled;
	}

	/** The time bar's visibility. */
	public void setTimeBarVisibility(int visibility) {
		timeBar.setVisibility(visibility);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		super.onScroll(view, first, visible, total);
		((TimeScrollListView) getRefreshableView()).onRowsScrolled(first, total);
	}
}
