/*
 * Popup window with an hour wheel and a minute wheel. Both show zero-padded numbers that start at
 * 0, so a wheel's item index is the value itself. TimePickerWheelListener updates selectedHour or
 * selectedMinute when a wheel stops and reports both to the PositionListener. The OK and Cancel
 * buttons both go to TimePickerClickListener, which reads the wheels and calls confirmListener.
 * setTime moves both wheels and the stored values together.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.Alarm.PositionListener;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.NumericWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;

public class TimePickerPopup extends PopupWindow {
	private View contentView = null;
	WheelView hourWheel;
	WheelView minuteWheel;

	int selectedHour;
	int selectedMinute;

	private Context context;
	View.OnClickListener confirmListener;
	View.OnClickListener clickListener = new TimePickerClickListener(this);
	OnWheelScrollListener wheelListener = new TimePickerWheelListener(this);
	PositionListener callback;

	public TimePickerPopup(Context context, boolean focus,
			PositionListener callback) {
		// Inflates common_timepickerpopup, full width and content height, and passes it to the
		// View constructor, which wires the wheels.
		this(((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.common_timepickerpopup, null, false),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focus);
		// The wheel listener calls it on every change. The View constructor leaves it null, and
		// then changes are not reported.
		this.callback = callback;
	}

	public TimePickerPopup(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = this.contentView.getContext();
		// Whatever focusable was passed, the popup ends up focusable.
		this.setFocusable(true);
		initViews();
		applyDefaults();
	}

	/**
	 * Adds the shared scroll listener to each wheel, so every wheel reports to the same
	 * TimePickerWheelListener. The %02d format shows 7 as 07.
	 */
	NumericWheelAdapter configureWheel(WheelView wv, int begin,
			int end, boolean looping) {
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, begin, end,
				"%02d");
		adapter.setTextColor(Color.BLACK);
		wv.setViewAdapter(adapter);
		wv.setCyclic(looping);
		wv.setVisibleItems(5);
		wv.addScrollingListener(wheelListener);
		wv.setEdgeAlpha(0.2f);
		return adapter;
	}

	void initViews() {
		hourWheel = (WheelView) contentView.findViewById(R.id.wheel_hour);
		minuteWheel = (WheelView) contentView.findViewById(R.id.wheel_minute);

		// OK and Cancel share one listener, so Cancel also copies the wheel positions.
		contentView.findViewById(R.id.btnOk).setOnClickListener(clickListener);
		contentView.findViewById(R.id.btnCancel).setOnClickListener(
				clickListener);

		setupHourWheel(hourWheel);
		setupMinuteWheel(minuteWheel);
	}

	public void setWheelParent(ViewGroup parent) {
		hourWheel.setWheelParent(parent);
		minuteWheel.setWheelParent(parent);
	}

	void setupHourWheel(WheelView wv) {
		// Hours 0–23 stop at the ends; minutes 0–59 below wrap around.
		configureWheel(wv, 0, 23, false);
	}

	void setupMinuteWheel(WheelView wv) {
		configureWheel(wv, 0, 59, true);
	}

	void applyDefaults() {

	}

	/**
	 * Because each wheel starts at 0, the hour and minute serve directly as item indexes. For
	 * example, setTime(7, 5) selects the items showing 07 and 05.
	 */
	public void setTime(int hour, int minute) {
		this.selectedHour = hour;
		this.selectedMinute = minute;
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	}

	/**
	 * Returns the last value stored by setTime, a finished scroll or an OK or Cancel click.
	 */
	public int getHour() {
		return this.selectedHour;
	}

	public int getMinute() {
		return this.selectedMinute;
	}
}
