/*
 * Handler for the wedding-day picker's today action. It moves the picker to today, copies that
 * date to currentDate, shows year and month on the date button and closes the picker.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

import com.ralrazo.Ctrl.DatePickerPopup;

class WeddingDayTodayListener implements View.OnClickListener {
   final UIWeddingDayMoreInfoAty activity;
   private final DatePickerPopup datePicker;

   WeddingDayTodayListener(UIWeddingDayMoreInfoAty activity, DatePickerPopup datePicker) {
      this.activity = activity;
      this.datePicker = datePicker;
   }

   @Override
   public void onClick(View view) {
      // resetToday runs before getDate, so the copied date is today, not the picker's previous
      // value.
      this.datePicker.resetToday();
      this.activity.currentDate = this.datePicker.getDate();
      this.activity.dateButton.setText((new StringBuilder(String.valueOf(Integer.toString(this.activity.currentDate.year)))).append("年").append(Integer.toString(this.activity.currentDate.month)).append("月").toString());
      this.datePicker.dismiss();
   }
}
