package com.ralrazo.UI1.tools;

import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac2.CalendarUtil;

class ShichenQueryListener implements View.OnClickListener {
   final UIHLShichenJixiongAty activity;

   ShichenQueryListener(UIHLShichenJixiongAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The analytics event is sent first, using notTodayImage's context, and then today is
      // shown.
      CalendarAnalytics.trackEvent(this.activity.notTodayImage.getContext(), 161002);
      this.activity.bindDate(CalendarUtil.getToday());
   }
}
