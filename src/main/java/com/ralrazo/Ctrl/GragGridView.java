package com.ralrazo.Ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ralrazo.Control.WeatherListAdapter;

/**
 * The city grid of the city settings screen (UIWeatherSetAty). In editing mode a long press picks a
 * city up; moving the finger over another cell moves it there (WeatherListAdapter.moveItem), and
 * lifting the finger reports the whole move once (sendMoveMessage); a tap deletes the city tapped
 * (removeCity). A long press outside editing mode turns editing on.
 */
public class GragGridView extends GridView {
	private boolean editing = false;
	/** The cell the dragged city started from and the cell it is now in; -1 when nothing is dragged. */
	private int dragStart = -1;
	private int dragCurrent = -1;
	private int lastX, lastY;
	/** The cell the finger went down on, so that lifting it over another cell is no tap. */
	private int downPosition = INVALID_POSITION;

	public GragGridView(Context context) {
		super(context);
		init();
	}

	public GragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!editing) {
					setEditing(true);
				}
				startDrag(position);
				return true;
			}
		});
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		if (!editing) {
			resetState();
		}
		WeatherListAdapter adapter = cityAdapter();
		if (adapter != null) {
			adapter.setEditMode(editing);
			// its refresh message puts the screen's 完成 button in place of 刷新 and 编辑 while editing
			adapter.setLoading(editing);
			adapter.notifyDataSetChanged();
		}
	}

	/** Ends any drag in progress without reporting it. */
	public void resetState() {
		dragStart = -1;
		dragCurrent = -1;
	}

	/** Ends any drag and leaves editing mode; called when the screen goes away. */
	public void release() {
		resetState();
		editing = false;
	}

	private WeatherListAdapter cityAdapter() {
		ListAdapter adapter = getAdapter();
		return adapter instanceof WeatherListAdapter ? (WeatherListAdapter) adapter : null;
	}

	private void startDrag(int position) {
		if (position == INVALID_POSITION || cityAdapter() == null) {
			return;
		}
		dragStart = position;
		dragCurrent = position;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragStart != -1) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		lastX = (int) ev.getX();
		lastY = (int) ev.getY();
		WeatherListAdapter adapter = cityAdapter();
		if (dragStart == -1) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downPosition = pointToPosition(lastX, lastY);
			}
			if (editing && adapter != null && ev.getAction() == MotionEvent.ACTION_UP) {
				// In editing mode a tap deletes the city tapped (the adapter reports it to the screen).
				int position = pointToPosition(lastX, lastY);
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				if (position != INVALID_POSITION && position == downPosition) {
					adapter.removeCity(position);
				}
				return true;
			}
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			int position = pointToPosition(lastX, lastY);
			if (adapter != null && position != INVALID_POSITION && position != dragCurrent) {
				adapter.moveItem(dragCurrent, position);
				dragCurrent = position;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (adapter != null) {
				adapter.mDragPosition = -1;
				adapter.sendMoveMessage(dragStart, dragCurrent);
			}
			resetState();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (adapter != null) {
				adapter.mDragPosition = -1;
				adapter.sendMoveMessage(dragStart, dragCurrent);
			}
			resetState();
			break;
		default:
			break;
		}
		return true;
	}
}
