/*
 * Confirm handler for the month picker. It copies the picker's date onto the activity, writes it
 * into the date text as the year followed by 年 and the month followed by 月, and closes the picker.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

import com.ralrazo.Ctrl.DatePickerPopup;

class HuLiMonthPickListener implements View.OnClickListener {
   final UICalendarHuLiMoreInfoAty activity;
   private final DatePickerPopup datePicker;

   HuLiMonthPickListener(UICalendarHuLiMoreInfoAty activity, DatePickerPopup datePicker) {
      this.activity = activity;
      this.datePicker = datePicker;
   }

   @Override
   public void onClick(View view) {
      this.activity.date = this.datePicker.getDate();
      // Neither part is padded: month 3 shows as 3, not 03.
      this.activity.dateText.setText((new StringBuilder(String.valueOf(Integer.toString(this.activity.date.year)))).append("年").append(Integer.toString(this.activity.date.month)).append("月").toString());
      this.datePicker.dismiss();
   }
}
