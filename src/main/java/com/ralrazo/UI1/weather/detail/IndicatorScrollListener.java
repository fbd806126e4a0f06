package com.ralrazo.UI1.weather.detail;

import android.util.Log;

import com.shizhefei.view.indicator.r;

/**
 * On tab-strip scroll, moves the label to follow the current tab. The text stays the same.
 */
class IndicatorScrollListener implements r {
	final WeatherDetailActivity activity ;
	IndicatorScrollListener(WeatherDetailActivity activity){
		this.activity = activity;
	}	
	@Override
	public void a(int x, int y, int oldx, int oldy) {
		activity.do_data_describe_pos(activity.indicator.b());
		if(activity._data_dateDescribe!=null)
			Log.e("CCC","onScrollChanged_" +  activity._data_dateDescribe.date+"__"+activity._data_dateDescribe.dateDescribe);			
	}
}
