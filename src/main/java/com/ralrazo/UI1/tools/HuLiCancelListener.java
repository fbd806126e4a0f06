/*
 * Click handler that closes the popup it was built with and changes nothing on the activity.
 */
package com.ralrazo.UI1.tools;

import android.view.View;
import android.widget.PopupWindow;

class HuLiCancelListener implements View.OnClickListener {
   final UICalendarHuLiMoreInfoAty activity;
   private final PopupWindow popupWindow;

   HuLiCancelListener(UICalendarHuLiMoreInfoAty activity, PopupWindow popupWindow) {
      this.activity = activity;
      this.popupWindow = popupWindow;
   }

   @Override
   public void onClick(View view) {
      this.popupWindow.dismiss();
   }
}
