/*
 * Click handler that closes the lunar picker and writes "所有" into the year field. It does not
 * change the activity's date and does not query.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayAllTypeListener implements View.OnClickListener {
   final UIHolidayQueryAty activity;

   HolidayAllTypeListener(UIHolidayQueryAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.lunarPicker.dismiss();
      this.activity.yearText.setText("所有");
   }
}
