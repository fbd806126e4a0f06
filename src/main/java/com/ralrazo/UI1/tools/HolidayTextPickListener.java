/*
 * Click handler for the lunar picker's confirm action. It stores the parsed year on the activity's
 * date and shows the raw picked text in the year field.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class HolidayTextPickListener implements View.OnClickListener {
   final UIHolidayQueryAty activity;

   HolidayTextPickListener(UIHolidayQueryAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.lunarPicker.dismiss();
      // The selected text is read after dismiss and used twice: parseYear turns it into the stored
      // year, while the field shows it unchanged.
      String selected = this.activity.lunarPicker.getSelectedText();
      this.activity.date.setYear(this.activity.parseYear(selected));
      this.activity.yearText.setText(selected);
   }
}
