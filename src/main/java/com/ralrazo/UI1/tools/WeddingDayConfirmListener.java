/*
 * Confirm handler for the wedding-day month picker. It copies the picker's date onto the
 * activity's currentDate, shows it on the date button as year 年 and month 月, and closes the
 * picker.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

import com.ralrazo.Ctrl.DatePickerPopup;

class WeddingDayConfirmListener implements View.OnClickListener {
   final UIWeddingDayMoreInfoAty activity;
   private final DatePickerPopup datePicker;

   WeddingDayConfirmListener(UIWeddingDayMoreInfoAty activity, DatePickerPopup datePicker) {
      this.activity = activity;
      this.datePicker = datePicker;
   }

   @Override
   public void onClick(View view) {
      this.activity.currentDate = this.datePicker.getDate();
      // Year and month are written without padding, so month 7 shows as 7.
      this.activity.dateButton.setText((new StringBuilder(String.valueOf(Integer.toString(this.activity.currentDate.year)))).append("年").append(Integer.toString(this.activity.currentDate.month)).append("月").toString());
      this.datePicker.dismiss();
   }
}
