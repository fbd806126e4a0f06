/*
 * Item handler for the zodiac popup. The clicked position sets the icon and zodiac name for the
 * side whose flag is raised, then the popup closes.
 */
package com.ralrazo.UI1.tools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.nd.calendar.core.CalendarTables;

class WeddingDayPickListener implements AdapterView.OnItemClickListener {
   final UIWeddingDayMoreInfoAty activity;
   private final PopupWindow popupWindow;

   WeddingDayPickListener(UIWeddingDayMoreInfoAty activity, PopupWindow popupWindow) {
      this.activity = activity;
      this.popupWindow = popupWindow;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(this.activity.yiSelected) {
         // The same position indexes both zodiacIcons and zodiacAnimals, so the two arrays must
         // list the signs in the same order.
         this.activity.yiButton.setImageResource(UIWeddingDayMoreInfoAty.zodiacIcons[position]);
         this.activity.manShengxiao = CalendarTables.zodiacAnimals[position];
      }

      // The flags are tested separately, so if both are raised one pick updates both sides.
      if(this.activity.jiSelected) {
         this.activity.jiButton.setImageResource(UIWeddingDayMoreInfoAty.zodiacIcons[position]);
         this.activity.womanShengxiao = CalendarTables.zodiacAnimals[position];
      }

      this.popupWindow.dismiss();
   }
}
