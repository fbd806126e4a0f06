/*
 * Click handler that puts the activity's selectedText back into the search field and closes the
 * popup, discarding whatever was typed there.
 */
package com.ralrazo.UI1.tools;

import android.view.View;
import android.widget.PopupWindow;

class HuLiResetListener implements View.OnClickListener {
   final UICalendarHuLiMoreInfoAty activity;
   private final PopupWindow popupWindow;

   HuLiResetListener(UICalendarHuLiMoreInfoAty activity, PopupWindow popupWindow) {
      this.activity = activity;
      this.popupWindow = popupWindow;
   }

   @Override
   public void onClick(View view) {
      this.activity.searchText.setText(this.activity.selectedText);
      this.popupWindow.dismiss();
   }
}
