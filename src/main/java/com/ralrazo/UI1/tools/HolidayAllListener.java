/*
 * Click handler that closes the year picker and shows "所有" in the year field. It leaves the
 * activity's date year untouched and starts no query.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayAllListener implements View.OnClickListener {
   final UIHolidayQueryAty activity;

   HolidayAllListener(UIHolidayQueryAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.yearPicker.dismiss();
      this.activity.yearText.setText("所有");
   }
}
