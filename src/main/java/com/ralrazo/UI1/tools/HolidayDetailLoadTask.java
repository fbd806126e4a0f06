/*
 * Loads the holiday list for the detail screen and binds it to the list view. onPrepare shows the
 * progress bar and empty view, and doInBackground stores the loaded list on the activity. onResult
 * then hands that list to the adapter, attaches it and hides both views again.
 */
package com.ralrazo.UI1.tools;

import com.nd.calendar.almanac2.AsyncLoadTask;
import android.view.View;

class HolidayDetailLoadTask extends AsyncLoadTask {
   final UIHolidayDetailAty activity;

   HolidayDetailLoadTask(UIHolidayDetailAty activity) {
      this.activity = activity;
   }

   @Override
   protected void onPrepare() {
      // The progress bar and empty view stay visible until onResult hides them.
      this.activity.progressBar.setVisibility(View.VISIBLE);
      this.activity.emptyView.setVisibility(View.VISIBLE);
   }

   @Override
   protected void onProgress(int progress) {
   }

   @Override
   protected int doInBackground() {
      // The list goes into the activity's holidays field rather than the return value; the 0
      // returned is not read by onResult.
      this.activity.holidays = this.activity.loadHolidays();
      return 0;
   }

   @Override
   protected void onResult(int result) {
      // If the activity is already finishing nothing is bound, and the progress bar and empty view
      // are left as they are.
      if(!this.activity.isFinishing()) {
         this.activity.adapter.setItems(this.activity.holidays);
         // Range notes are added only when the adapter reports a single column, after setItems and
         // before the adapter is attached.
         if(this.activity.adapter.getColumns() == 1) {
            this.activity.addRangeNotes();
         }

         this.activity.listView.setAdapter(this.activity.adapter);
         this.activity.progressBar.setVisibility(View.GONE);
         this.activity.emptyView.setVisibility(View.GONE);
      }

   }
}
