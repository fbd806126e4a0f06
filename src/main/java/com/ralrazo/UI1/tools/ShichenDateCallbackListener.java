/*
 * Adapter that receives a date through DateSelectCallback and hands it to the activity's bindDate,
 * so the picker needs no reference to the activity.
 */
package com.ralrazo.UI1.tools;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Ctrl.DateSelectCallback;

class ShichenDateCallbackListener implements DateSelectCallback {
   final UIHLShichenJixiongAty activity;

   ShichenDateCallbackListener(UIHLShichenJixiongAty activity) {
      this.activity = activity;
   }

   /**
    * Redraws the page for whichever date the picker reports.
    */
   @Override
   public void onDateSelected(DateInfo info) {
      this.activity.bindDate(info);
   }
}
