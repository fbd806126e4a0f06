/*
 * Click handler that passes the clicked view to the activity's showHelpPopup.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class ShichenClickListener implements View.OnClickListener {
   final UIHLShichenJixiongAty activity;

   ShichenClickListener(UIHLShichenJixiongAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showHelpPopup(view);
   }
}
