package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayAllSelectListener implements View.OnClickListener {
   final UIHolidayQueryAty activity;

   HolidayAllSelectListener(UIHolidayQueryAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Queries with "所有" but leaves group at its previous value.
      this.activity.termPicker.dismiss();
      this.activity.queryYear("所有");
   }
}
