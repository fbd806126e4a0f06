/*
 * Popup with start and end time wheels, each a zero-padded hour wheel (0–23) and minute wheel
 * (0–59) with three visible items. The item index equals the value, so setStartTime and setEndTime
 * move the wheels straight to the given numbers and store them. Every wheel shares one
 * WheelLinkListener, and OK and Cancel share one WheelConfirmListener, which receives the popup.
 * confirmListener is set through setOnConfirmListener. The time fields are package-visible, so
 * classes in this package can write them as well as the setters.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrazo.UI.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.NumericWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;

public class TimeRangePickerPopup extends PopupWindow {
	private View contentView = null;
	WheelView startHourWheel;
	WheelView startMinuteWheel;
	WheelView endHourWheel;
	WheelView endMinuteWheel;

	int startHour;
	int startMinute;
	int endHour;
	int endMinute;

	private Context context;
	View.OnClickListener confirmListener;
	View.OnClickListener clickListener = new WheelConfirmListener(this);
	OnWheelScrollListener wheelListener = new WheelLinkListener(this);

	public TimeRangePickerPopup(Context context, boolean focus) {
		// Inflates weather_timerangepickerpopup, full width and content height, and passes it to
		// the View constructor.
		this(((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.weather_timerangepickerpopup, null, false),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focus);

	}

	public TimeRangePickerPopup(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = this.contentView.getContext();
		// Whatever focusable was passed, the popup ends up focusable.
		this.setFocusable(true);
		// Sets the popup background to the popwindow_angle drawable.
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_angle));  
		initViews();
		applyDefaults();
	}

	NumericWheelAdapter configureWheel(WheelView wv, int begin,
			int end, boolean looping) {
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, begin, end,
				"%02d");
		adapter.setTextColor(Color.BLACK);
		wv.setViewAdapter(adapter);
		wv.setCyclic(looping);
		// Shows three items per wheel, where TimePickerPopup shows five.
		wv.setVisibleItems(3);
		wv.addScrollingListener(wheelListener);
		wv.setEdgeAlpha(0.2f);
		return adapter;
	}

	void initViews() {
		// The start wheels use the ids wheel_hour and wheel_minute, the same ids as the single
		// time picker.
		startHourWheel = (WheelView) contentView.findViewById(R.id.wheel_hour);
		startMinuteWheel = (WheelView) contentView
				.findViewById(R.id.wheel_minute);
		endHourWheel = (WheelView) contentView.findViewById(R.id.wheelend_hour);
		endMinuteWheel = (WheelView) contentView
				.findViewById(R.id.wheelend_minute);

		contentView.findViewById(R.id.btnOk).setOnClickListener(clickListener);
		contentView.findViewById(R.id.btnCancel).setOnClickListener(
				clickListener);

		setupStartHourWheel(startHourWheel);
		setupStartMinuteWheel(startMinuteWheel);

		// The end wheels reuse the start setup methods, so they get the same ranges and wrapping
		// as the start wheels.
		setupStartHourWheel(endHourWheel);
		setupStartMinuteWheel(endMinuteWheel);
	}

	void setupStartHourWheel(WheelView wv) {
		// Hours do not wrap; minutes below wrap from 59 back to 00.
		configureWheel(wv, 0, 23, false);
	}

	void setupStartMinuteWheel(WheelView wv) {
		configureWheel(wv, 0, 59, true);
	}

	void applyDefaults() {

	}

	/**
	 * Stores the values and moves the wheels; for example, 8 and 30 select 08 and 30.
	 */
	public void setStartTime(int hour, int minute) {
		this.startHour = hour;
		this.startMinute = minute;
		startHourWheel.setCurrentItem(hour);
		startMinuteWheel.setCurrentItem(minute);
	}

	public void setEndTime(int hour, int minute) {
		this.endHour = hour;
		this.endMinute = minute;
		endHourWheel.setCurrentItem(hour);
		endMinuteWheel.setCurrentItem(minute);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		this.confirmListener = listener;
	}

	/**
	 * Returns the last stored value. In this class only setStartTime writes it.
	 */
	public int getStartHour() {
		return this.startHour;
	}

	public int getStartMinute() {
		return this.startMinute;
	}

	/**
	 * Returns the last stored value. In this class only setEndTime writes it.
	 */
	public int getEndHour() {
		return this.endHour;
	}

	public int getEndMinute() {
		return this.endMinute;
	}
}
