/*
 * Handler for the month picker's today action. It moves the picker to today, copies that date onto
 * the activity, shows it as year and month, and closes the picker.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

import com.ralrazo.Ctrl.DatePickerPopup;

class HuLiTodayListener implements View.OnClickListener {
   final UICalendarHuLiMoreInfoAty activity;
   private final DatePickerPopup datePicker;

   HuLiTodayListener(UICalendarHuLiMoreInfoAty activity, DatePickerPopup datePicker) {
      this.activity = activity;
      this.datePicker = datePicker;
   }

   @Override
   public void onClick(View view) {
      // resetToday must run before getDate, or the date copied would be whatever the picker held
      // before.
      this.datePicker.resetToday();
      this.activity.date = this.datePicker.getDate();
      this.activity.dateText.setText((new StringBuilder(String.valueOf(Integer.toString(this.activity.date.year)))).append("年").append(Integer.toString(this.activity.date.month)).append("月").toString());
      this.datePicker.dismiss();
   }
}
