package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayTypePickListener implements View.OnClickListener {
   final UIHolidayQueryAty activity;

   HolidayTypePickListener(UIHolidayQueryAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.termPicker.dismiss();
      // The picked name is shown in the field, and group is updated before queryYear is called with it.
      this.activity.group = this.activity.termPicker.getSelectedGroup();
      this.activity.setYearTitle(this.activity.termPicker.getSelectedName());
      this.activity.queryYear(this.activity.termPicker.getSelectedName());
   }
}
