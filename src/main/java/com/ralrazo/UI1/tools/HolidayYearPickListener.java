/*
 * Click handler that closes the year picker, stores its value as the activity's date year and
 * shows it in the year field.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayYearPickListener implements View.OnClickListener {
   final UIHolidayQueryAty activity;

   HolidayYearPickListener(UIHolidayQueryAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.yearPicker.dismiss();
      this.activity.date.setYear(this.activity.yearPicker.getValue());
      // The year is read back from date and zero-padded to four digits, so a value of 998 shows as
      // 0998.
      this.activity.yearText.setText(String.format("%04d", new Object[]{Integer.valueOf(this.activity.date.getYear())}));
   }
}
