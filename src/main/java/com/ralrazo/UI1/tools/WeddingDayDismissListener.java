/*
 * Dismiss listener that clears both selection flags when the popup closes. Otherwise a later item
 * pick would still be applied to the button chosen before.
 */
package com.ralrazo.UI1.tools;

import android.widget.PopupWindow;

class WeddingDayDismissListener implements PopupWindow.OnDismissListener {
   final UIWeddingDayMoreInfoAty activity;

   WeddingDayDismissListener(UIWeddingDayMoreInfoAty activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss() {
      this.activity.yiSelected = false;
      this.activity.jiSelected = false;
   }
}
