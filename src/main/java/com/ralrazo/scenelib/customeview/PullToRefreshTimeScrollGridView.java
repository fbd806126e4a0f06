package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshAdapterViewBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pull-to-refresh around a two-column TimeScrollGridView with a time bar (time and date) above
 * the grid: setLatestTime puts the newest scene's time in it, setTimeScrollEnabled turns time
 * scrolling on (the bar then follows the first visible cell through the bind listener),
 * setTimeBarVisibility sets its visibility.
 */
public class PullToRefreshTimeScrollGridView extends PullToRefreshAdapterViewBase<GridView> {
	private final View timeBar;

	public PullToRefreshTimeScrollGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshTimeScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		timeBar = LayoutInflater.from(context).inflate(R.layout.scene_time_bar, this, false);
		timeBar.setVisibility(View.GONE);
		addView(timeBar, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((TimeScrollGridView) getRefreshableView()).setTimeBar(timeBar);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		TimeScrollGridView grid = new TimeScrollGridView(context);
		grid.setNumColumns(2);
		grid.setId(android.R.id.list);
		return grid;
	}

	public void setOnBindListener(OnGridItemBindListener listener) {
		((TimeScrollGridView) getRefreshableView()).setOnBindListener(listener);
	}

	/** The newest scene's time (ms). */
	public void setLatestTime(long time) {
		Date date = new Date(time);
		((TextView) timeBar.findViewById(R.id.imgesceneff)).setText(new SimpleDateFormat("HH:mm").format(date));
		((TextView) timeBar.findViewById(R.id.text_item_favorite_msg)).setText(new SimpleDateFormat("MM/dd").format(date));
	}

	/** Time scrolling on or off. */
	public void setTimeScrollEnabled(boolean enabled) {
		((TimeScrollGridView) getRefreshableView()).timeScrollEnabled = enabled;
	}

	/** The time bar's visibility. */
	public void setTimeBarVisibility(int visibility) {
		timeBar.setVisibility(visibility);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		super.onScroll(view, first, visible, total);
		((TimeScrollGridView) getRefreshableView()).onCellsScrolled(first, total);
	}
}
