/*
 * Shows year, month and day wheels in a PopupWindow and keeps one DateInfo in step with them. The
 * constructor binds views and listeners, then init loads today and builds the year and month
 * adapters. The day adapter is built later by updateDayRange, sized to the current month. setDate
 * copies a date in and moves the wheels. Each finished scroll writes its wheel back into the date,
 * rebuilds the day range when the year or month changed, and refreshes the text. Mode 1 leaves the
 * day wheel alone, and only mode 0 fills the text line.
 */
package com.ralrazo.Ctrl;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.nd.calendar.almanac2.CalendarUtil;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.NumericWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;

public class DatePickerPopup extends PopupWindow
	implements View.OnClickListener, OnWheelScrollListener
{
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private Button okButton;
	private Button nowButton;
	private Button closeButton;
	private TextView dateText;
	private DateInfo date;
	private int mode;
	private View rootView;

	public DatePickerPopup(View view, int mode, int width, int height, boolean focusable)
	{
		super(view, width, height, focusable);
		this.mode = 0;
		this.rootView = view;
		this.mode = mode;
		bindViews();
		init();
	}

	/**
	 * Wheel items are zero-based offsets from each range's start: year 2024 is item 124, March is
	 * item 2 and the 5th is item 4.
	 */
	private void syncWheels()
	{
		if (this.yearWheel != null)
			this.yearWheel.setCurrentItem(-1900 + this.date.getYear(), false);
		if (this.monthWheel != null)
			this.monthWheel.setCurrentItem(-1 + this.date.getMonth(), false);
		if ((this.dayWheel != null) && (this.mode != 1))
		{
			updateDayRange();
			this.dayWheel.setCurrentItem(-1 + this.date.getDay(), false);
		}
		updateDateText();
	}

	NumericWheelAdapter setupWheel(WheelView wheelView, int min, int max, boolean cyclic)
	{
		// Each call replaces the wheel's adapter, and "%02d" pads labels, so 5 shows as 05.
		NumericWheelAdapter adapter = new NumericWheelAdapter(this.rootView.getContext(), min, max, "%02d");
		adapter.setTextColor(-16777216);
		wheelView.setViewAdapter(adapter);
		wheelView.setCyclic(cyclic);
		wheelView.setVisibleItems(3);
		wheelView.addScrollingListener(this);
		wheelView.setEdgeAlpha(0.2F);
		return adapter;
	}

	void init()
	{
		this.date = CalendarUtil.getToday();
		setYearRange();
		setMonthRange();
	}

	public void setDate(DateInfo dateInfo)
	{
		this.date = new DateInfo(dateInfo);
		syncWheels();
	}

	public void onScrollingStarted(WheelView wheelView)
	{
	}

	void bindViews()
	{
		this.yearWheel = ((WheelView)this.rootView.findViewById(R.id.picker_year));
		this.monthWheel = ((WheelView)this.rootView.findViewById(R.id.picker_month));
		this.dayWheel = ((WheelView)this.rootView.findViewById(R.id.picker_day));
		this.okButton = ((Button)this.rootView.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton));
		this.nowButton = ((Button)this.rootView.findViewById(R.id.CA_T1_DateTimePopupLayout_ApplyButton));
		this.closeButton = ((Button)this.rootView.findViewById(R.id.date_popup_cancel));
		if (this.mode == 0)
			this.dateText = ((TextView)this.rootView.findViewById(R.id.date_popup_date));
		this.okButton.setOnClickListener(this);
		this.nowButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
	}

	public void onScrollingFinished(WheelView wheelView)
	{
		// Year and month return after their own updates, and any other id returns at once.
		// picker_day falls out of the switch to the day update below it.
		switch (wheelView.getId())
		{
		default:
			return;
		case R.id.picker_year:
			this.date.setYear(1900 + wheelView.getCurrentItem());
			updateDayRange();
			updateDateText();
			return;
		case R.id.picker_month:
			this.date.setMonth(1 + wheelView.getCurrentItem());
			updateDayRange();
			updateDateText();
			return;
		case R.id.picker_day:
		}
		this.date.setDay(1 + wheelView.getCurrentItem());
		updateDateText();
	}

	void setYearRange()
	{
		setupWheel(this.yearWheel, 1900, 2049, false);
	}

	void setMonthRange()
	{
		setupWheel(this.monthWheel, 1, 12, false);
	}

	void updateDayRange()
	{
		if ((this.dayWheel != null) && (this.mode != 1))
		{
			// A 30-day month gives range 1-30, and a getCurrentItem() over 29 is moved to 29
			int i = CalendarUtil.getDaysInMonth(this.date.getYear(), this.date.getMonth());
			setupWheel(this.dayWheel, 1, i, false);
			if (this.dayWheel.getCurrentItem() > i - 1)
				this.dayWheel.setCurrentItem(i - 1, true);
		}
	}

	void updateDateText()
	{
		String str = null;
		if (this.mode == 0)
		{
			// For 5 March 2024 this builds "2024年3月5日 , " followed by the long weekday name. In
			// other modes str stays null and the text is left as it is.
			StringBuilder builder = new StringBuilder(String.valueOf(Integer.toString(this.date.year))).append("年").append(Integer.toString(this.date.month)).append("月").append(Integer.toString(this.date.day)).append("日 , ");
			builder.append(CalendarUtil.getWeekNameLong(this.date));
				str = builder.toString();
		}
			if ((this.dateText != null) && (str != null))
				this.dateText.setText(str);
		}

		public DateInfo getDate()
		{
			return this.date;
		}

		/**
		 * Only replaces the field; the wheels and the text stay where they were until setDate runs
		 * again.
		 */
		public void resetToday()
		{
			this.date = CalendarUtil.getToday();
		}

		/**
		 * Only the cancel button dismisses; clicks from the other two buttons return without
		 * effect here.
		 */
		public void onClick(View view)
		{
			switch (view.getId())
			{
			default:
				return;
			case R.id.date_popup_cancel:
			}
			dismiss();
		}
	}
