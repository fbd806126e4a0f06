/*
 * On every scroll of the tab strip, realigns the date description label under the current tab so
 * it follows that tab's moving position, then logs the bean the label shows.
 */
package com.ralrazo.UI1.weather.detail;

import android.util.Log;

import com.shizhefei.view.indicator.OnScrollListener;

class IndicatorScrollListener implements OnScrollListener {
	final WeatherDetailActivity activity ;
	IndicatorScrollListener(WeatherDetailActivity activity){
		this.activity = activity;
	}	
	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		activity.do_data_describe_pos(activity.indicator.getCurrentItem());
		if(activity._data_dateDescribe!=null)
			Log.e("CCC","onScrollChanged_" +  activity._data_dateDescribe.date+"__"+activity._data_dateDescribe.dateDescribe);			
	}
}
