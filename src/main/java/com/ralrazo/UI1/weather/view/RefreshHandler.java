/*
 * Each message restarts the retry view's refresh animation and schedules the next message 3500 ms
 * later. The loop therefore repeats for as long as the page's root view is non-null.
 */
package com.ralrazo.UI1.weather.view;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.customeview.RoundRefreshView;

class RefreshHandler extends Handler {
    final WeatherPageView owner;

    RefreshHandler(WeatherPageView weatherPageView)
    {
        owner = weatherPageView;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (owner.rootView != null)
        {
            ((RoundRefreshView)owner.rootView.findViewById(R.id.weather_page_retry)).startRefreshAnimation();
            owner.refreshHandler.sendEmptyMessageDelayed(0, 3500L);
        }
    }


}
