/*
 * Records the first horizontal drag on the days card once per cacheKey. It stores "0" under
 * cacheKey plus touchTag in WeatherPrefs, so the event is not recorded again across later
 * sessions. It returns false so the scroll view still handles every touch.
 */
package com.ralrazo.UI1.weather.view.card;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralrazo.UI1.weather.WeatherPrefs;
import com.ralrazo.analytics.CalendarAnalytics;

class DaysTouchListener implements View.OnTouchListener{
    final DaysCard owner;
    DaysTouchListener(DaysCard owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == event.getAction()){
            // With no cacheKey yet, the listener stays attached and checks again on the next move.
            if (this.owner.cacheKey != null && !this.owner.cacheKey.isEmpty()) {
                String t = WeatherPrefs.getValue(this.owner.activity, this.owner.cacheKey + owner.touchTag);
                if (t == null || t.isEmpty()) {
                    // 采集一次滑动事件
                    WeatherPrefs.putValue(this.owner.activity, this.owner.cacheKey + owner.touchTag, "0");
                    CalendarAnalytics.trackEvent(this.owner.activity, 140025);
                    Log.e("CCC", "WEATHER_15DAYS_ACTIONMOVE");
                }
                // Detached after the first move once a key exists, whether or not the event was
                // new, so later drags skip the preference lookup.
                this.owner.scrollView.setOnTouchListener(null);
            }

        }
        return false;
    }
}
