/*
 * Runnable that redisplays the activity's solarDate in its date picker, using picker mode 0 as the
 * solar tab does.
 */
package com.ralrazo.UI1.tools;

class GregorianRefreshTask implements Runnable {
   final UIGregorianLunarSwitchAty activity;

   GregorianRefreshTask(UIGregorianLunarSwitchAty aty) {
      this.activity = aty;
   }

   @Override
   public void run() {
      this.activity.datePicker.showDate(0, this.activity.solarDate);
   }
}
