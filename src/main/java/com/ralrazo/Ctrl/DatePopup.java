/*
 * Wraps a DatePickerView in a PopupWindow and keeps the chosen date in selectedDate. The picker
 * reports choices back through onDateSelected, which updates selectedDate and the date text. The
 * all-day box switches the picker between showing the day itself in mode 0 and its day start in
 * mode 1. The static factories inflate the layout and style the popup. showDatePicker also rewires
 * the confirm and apply buttons to report to a DateSelectCallback, then shows the popup.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.nd.calendar.almanac2.CalendarUtil;
import android.view.ViewGroup;

public class DatePopup extends PopupWindow
	implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, com.ralrazo.UI1.tools.DatePickCallback
{
	private com.ralrazo.UI1.tools.DatePickerView wheelPicker;
	private CheckBox allDayCheck;
	private Button confirmButton;
	private Button cancelButton;
	private TextView dateText;
	private DateInfo selectedDate;
	private int mode;
	private View contentView;

	public DatePopup(View contentView, int width, int height, boolean focusable, int mode)
	{
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.mode = mode;
		bindViews();
		initToday();
	}

	public static DatePopup create(Context context, int layoutId)
	{
		return createWithMode(context, layoutId, 2099);
	}

	public static DatePopup createWithMode(Context context, int layoutId, int mode)
	{
		// The context must be an Activity, because bindViews casts the inflated view's context to
		// one when it builds the picker.
		View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(layoutId, null, false);
		DatePopup popup = new DatePopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, mode);
		popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.date_popup_bg));
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.PopupAnimation);
		return popup;
	}

	public static DatePopup showDatePicker(Context context, DateInfo dateInfo, View anchorView, DateSelectCallback iDateSelectCallback)
	{
		DatePopup popup = createWithMode(context, R.layout.datectrl, 2049);
		View view = popup.getContentView();
		// These replace the listener that bindViews set on the confirm button, so confirm now
		// reports through the callback; cancel still reaches onClick.
		view.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton).setOnClickListener(new ConfirmClickListener(popup, iDateSelectCallback));
		view.findViewById(R.id.CA_T1_DateTimePopupLayout_ApplyButton).setOnClickListener(new NowClickListener(iDateSelectCallback, popup));
		if (dateInfo == null)
			dateInfo = CalendarUtil.getToday();
		popup.setDate(dateInfo);
		popup.showAtLocation(anchorView, 81, 0, 0);
		return popup;
	}

	void initToday()
	{
		this.selectedDate = CalendarUtil.getToday();
	}

	/**
	 * Mode 0 takes only the year, month and day and sets the hour to 0, leaving minutes and
	 * seconds as they were. Mode 1 swaps in the day end of the given date. A null date or any
	 * other mode changes nothing.
	 */
	public void onDateSelected(int pickerMode, DateInfo dateInfo)
	{

		if (dateInfo != null)
		{
			CalendarUtil calendarUtil = CalendarUtil.getInstance();
			switch (pickerMode)
			{
			case 0:
				this.selectedDate.setYear(dateInfo.getYear());
				this.selectedDate.setMonth(dateInfo.getMonth());
				this.selectedDate.setDay(dateInfo.getDay());
				this.selectedDate.setHour(0);
				updateDateText();
				return;
			case 1:
				this.selectedDate = calendarUtil.getDayEnd(dateInfo);
				updateDateText();
				return;
			default:
				return;
			}
		}
	}

	/**
	 * Works on a new DateInfo built from the argument, shows it in picker mode 0 and clears the
	 * all-day box. If the box was checked, clearing it also runs onCheckedChanged.
	 */
	public void setDate(DateInfo dateInfo)
	{
		this.selectedDate = new DateInfo(dateInfo);
		this.wheelPicker.showDate(0, this.selectedDate);
		this.allDayCheck.setChecked(false);
	}

	void bindViews()
	{
		this.confirmButton = ((Button)this.contentView.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton));
		this.cancelButton = ((Button)this.contentView.findViewById(R.id.date_popup_cancel));
		this.allDayCheck = ((CheckBox)this.contentView.findViewById(R.id.date_popup_all_day));
		this.dateText = ((TextView)this.contentView.findViewById(R.id.date_popup_date));
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.allDayCheck.setOnCheckedChangeListener(this);
		this.wheelPicker = new com.ralrazo.UI1.tools.DatePickerView((android.app.Activity) this.contentView.getContext(), this.contentView, this, this.mode);
	}

	public DateInfo getDate()
	{
		return this.selectedDate;
	}

	void updateDateText()
	{
		if (this.dateText != null)
			this.dateText.setText(new StringBuilder(String.valueOf(Integer.toString(this.selectedDate.year))).append("年").append(Integer.toString(this.selectedDate.month)).append("月").append(Integer.toString(this.selectedDate.day)).append("日 , ").append(CalendarUtil.getWeekNameLong(this.selectedDate)).toString());
	}

	/**
	 * The checked branch shows the day start without storing it, so selectedDate keeps its value
	 * until the picker calls onDateSelected.
	 */
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
	{
		if (isChecked)
		{
			DateInfo dayStart = CalendarUtil.getInstance().getDayStart(this.selectedDate);
			this.wheelPicker.showDate(1, dayStart);
			return;
		}
		this.wheelPicker.showDate(0, this.selectedDate);
	}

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
