/*
 * Click handler that closes the holiday detail screen by finishing its activity.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayDetailBackListener implements View.OnClickListener {
   final UIHolidayDetailAty activity;

   HolidayDetailBackListener(UIHolidayDetailAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
