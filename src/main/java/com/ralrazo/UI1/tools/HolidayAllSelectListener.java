package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayAllSelectListener implements View.OnClickListener {
   final UIHolidayQueryAty activity;

   HolidayAllSelectListener(UIHolidayQueryAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Shows "所有" as the festival and queries, which opens the year's full list.
      this.activity.termPicker.dismiss();
      this.activity.setYearTitle("所有");
      this.activity.queryHoliday();
   }
}
