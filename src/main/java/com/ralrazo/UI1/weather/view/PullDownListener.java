/*
 * Handles a pull-down refresh on a weather page. With no active network, it shows the no-network
 * dialog and ends the refresh with the header's failure state. Otherwise, when b is true, it
 * reloads the page's city, queues an update task and sets viewState to 1.
 */
package com.ralrazo.UI1.weather.view;

import android.app.Activity;

import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.scenelib.customeview.OnRefreshListener;
import com.ralrazo.scenelib.customeview.PullDownScrollView;
import com.nd.calendar.request.NetworkUtil;

class PullDownListener implements OnRefreshListener {
    final WeatherPageView owner;

    PullDownListener(WeatherPageView weatherPageView)
    {
        owner = weatherPageView;
    }

    @Override
    public void onRefresh(PullDownScrollView scrollView, boolean b){
        if (NetworkUtil.getActiveNetworkInfo(owner.getContext()) == null) {
            CalendarHelper.showNoNetworkDialog((Activity) owner.getContext());
            owner.pullDownScrollView.onRefreshComplete("");

            owner.resetPullDown();
        } else {
            if (owner.gpsType == 2) {
                // Static flag shared by every page; it is raised here for GPS-located cities.
                WeatherPageView.isGpsCity = true;
            }

            if (b) {
                owner.homeActivity.weatherManager.loadCity(owner.cityCode, owner.cityName, owner.gpsType);
                UpdateWeatherService.addTopTask(owner.homeActivity, owner.cityId, owner.cityCode);
                owner.viewState = 1;
            } else if (owner.viewState == 2) {
                owner.resetPullDownState();
            }
        }
    }
}
