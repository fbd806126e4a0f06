/*
 * Edits a date and time with five wheels in a PopupWindow, and treats 23:59:59 on the date as
 * all-day. The constructor binds views and hooks up AllDayListener, then init loads today and
 * builds the fixed-range adapters. setDate copies the date in, and refreshViews positions every
 * wheel and the all-day box. Finished scrolls write back into date, and every change ends in
 * onDateChanged. date, savedTime and the hour and minute wheels are package fields so that
 * AllDayListener can edit them.
 */
package com.ralrazo.Ctrl;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.ralrazo.CommData.DateInfo;
import com.nd.calendar.almanac2.CalendarUtil;

import java.util.Date;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.NumericWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;

public class DateTimePickerPopup extends PopupWindow
	implements View.OnClickListener, OnWheelScrollListener
{
	private CompoundButton.OnCheckedChangeListener allDayListener = new AllDayListener(this);
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	private Button okButton;
	private Button nowButton;
	private Button closeButton;
	private CheckBox allDayCheck;
	DateInfo date;
	Date savedTime;
	private View rootView;

	  public DateTimePickerPopup(View view, int width, int height, boolean focusable)
	  {
		  super(view, width, height, focusable);
		  this.rootView = view;
		  bindViews();
		  init();
	  }
	
  /**
   * savedTime starts as the current clock time. So unchecking all-day on a date that arrived as
   * all-day brings back the present hour and minute, e.g. 14:05 if it is unchecked at that time.
   */
  private void refreshViews()
  {
    this.savedTime = new Date(System.currentTimeMillis());
    if (this.yearWheel != null)
      this.yearWheel.setCurrentItem(-1900 + this.date.getYear(), false);
    if (this.monthWheel != null)
      this.monthWheel.setCurrentItem(-1 + this.date.getMonth(), false);
    if (this.dayWheel != null)
    {
      updateDayRange();
      this.dayWheel.setCurrentItem(-1 + this.date.getDay(), false);
    }
    // The listener is detached while the box is set, so setChecked here does not run
    // AllDayListener, which would overwrite savedTime and stamp or clear the time. The finally
    // block reattaches it even if a step throws.
    this.allDayCheck.setOnCheckedChangeListener(null);
    try
    {
      // 23:59:59 marks an all-day date
      if ((this.date.getHour() == 23) && (this.date.getMinute() == 59) && (this.date.getSecond() == 59))
      {
        this.hourWheel.setVisibility(View.GONE);
        this.minuteWheel.setVisibility(View.GONE);
        this.allDayCheck.setChecked(true);
      }
      else
      {
        this.hourWheel.setVisibility(View.VISIBLE);
        this.minuteWheel.setVisibility(View.VISIBLE);
        this.allDayCheck.setChecked(false);
        if (this.hourWheel != null)
          this.hourWheel.setCurrentItem(this.date.getHour());
        if (this.minuteWheel != null)
          this.minuteWheel.setCurrentItem(this.date.getMinute());
      }
    }
    finally
    {
      this.allDayCheck.setOnCheckedChangeListener(this.allDayListener);
    }
    onDateChanged();
  }

  /**
   * Works like DatePickerPopup.setupWheel but also sets text size 19. Each call adds this popup as
   * a scroll listener.
   */
  NumericWheelAdapter setupWheel(WheelView wheelView, int min, int max, boolean cyclic)
  {
    NumericWheelAdapter adapter = new NumericWheelAdapter(this.rootView.getContext(), min, max, "%02d");
    adapter.setTextColor(-16777216);
    adapter.setTextSize(19);
    wheelView.setViewAdapter(adapter);
    wheelView.setCyclic(cyclic);
    wheelView.setVisibleItems(3);
    wheelView.addScrollingListener(this);
    wheelView.setEdgeAlpha(0.2F);
    return adapter;
  }

  void init()
  {
    // The day wheel gets no adapter from this class until updateDayRange runs from refreshViews,
    // which setDate calls.
    this.date = CalendarUtil.getToday();
    setYearRange();
    setMonthRange();
    setHourRange();
    setMinuteRange();
  }

  public void setDate(DateInfo dateInfo)
  {
    this.date = new DateInfo(dateInfo);
    refreshViews();
  }

  public void onScrollingStarted(WheelView wheelView)
  {
  }

  void bindViews()
  {
    this.yearWheel = ((WheelView)this.rootView.findViewById(R.id.picker_year));
    this.monthWheel = ((WheelView)this.rootView.findViewById(R.id.picker_month));
    this.dayWheel = ((WheelView)this.rootView.findViewById(R.id.picker_day));
    this.hourWheel = ((WheelView)this.rootView.findViewById(R.id.picker_hour));
    this.minuteWheel = ((WheelView)this.rootView.findViewById(R.id.picker_minute));
    this.okButton = ((Button)this.rootView.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton));
    this.nowButton = ((Button)this.rootView.findViewById(R.id.CA_T1_DateTimePopupLayout_ApplyButton));
    this.closeButton = ((Button)this.rootView.findViewById(R.id.date_popup_cancel));
    this.allDayCheck = ((CheckBox)this.rootView.findViewById(R.id.picker_all_day));
    
    this.okButton.setOnClickListener(this);
	this.nowButton.setOnClickListener(this);
	this.closeButton.setOnClickListener(this);
    this.allDayCheck.setOnCheckedChangeListener(this.allDayListener);
  }

  /**
   * Year and month also rebuild the day range, because the number of days in the month may change.
   */
  public void onScrollingFinished(WheelView wheelView)
  {
    switch (wheelView.getId())
    {
    case R.id.picker_year:
      this.date.setYear(1900 + wheelView.getCurrentItem());
      updateDayRange();
      onDateChanged();
      return;
    case R.id.picker_month:
      this.date.setMonth(1 + wheelView.getCurrentItem());
      updateDayRange();
      onDateChanged();
      return;
    case R.id.picker_day:
      this.date.setDay(1 + wheelView.getCurrentItem());
      onDateChanged();
      return;
    case R.id.picker_hour:
      // Hour and minute take getCurrentItem() as is; year, month and day above add 1900, 1 and 1
      this.date.setHour(wheelView.getCurrentItem());
      onDateChanged();
      return;
    case R.id.picker_minute:
      this.date.setMinute(wheelView.getCurrentItem());
      onDateChanged();
      return;
    default:
      return;
    }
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
    // Rebuilt on each year or month change; a 30-day month gives range 1-30 and a getCurrentItem() over 29 is
    // moved to 29
    int i = CalendarUtil.getDaysInMonth(this.date.getYear(), this.date.getMonth());
    setupWheel(this.dayWheel, 1, i, false);
    Log.d("date", new StringBuilder(String.valueOf(this.dayWheel.getCurrentItem())).toString());
    if (this.dayWheel.getCurrentItem() > i - 1)
      this.dayWheel.setCurrentItem(i - 1, true);
  }

  void setHourRange()
  {
    setupWheel(this.hourWheel, 0, 23, false);
  }

  void setMinuteRange()
  {
    setupWheel(this.minuteWheel, 0, 59, false);
  }

  /**
   * Empty here; each edit path ends in it, so a subclass override sees every change to date.
   */
  void onDateChanged()
  {
  }

  public DateInfo getDate()
  {
    return this.date;
  }

  /**
   * Keeps the all-day marker when the box is checked but moves no wheel, so the wheels show the
   * old date until setDate runs.
   */
  public void resetToday()
  {
    this.date = CalendarUtil.getToday();
    if (this.allDayCheck.isChecked())
    {
      this.date.setHour(23);
      this.date.setMinute(59);
      this.date.setSecond(59);
    }
  }

  /**
   * Only the cancel button dismisses; confirm and apply clicks return here.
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
