/*
 * Click handler that closes the search results screen by finishing its activity.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

class YujiSearchBackListener implements View.OnClickListener {
   final UIYujiSeachResAty activity;

   YujiSearchBackListener(UIYujiSeachResAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
