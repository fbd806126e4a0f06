/*
 * Click handler that closes the shichen screen by finishing its activity.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class ShichenBackListener implements View.OnClickListener {
   final UIHLShichenJixiongAty activity;

   ShichenBackListener(UIHLShichenJixiongAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
