/*
 * Forwards each tab change to the activity, which updates the date description label for the newly
 * current tab, then logs the bean that label now shows.
 */
package com.ralrazo.UI1.weather.detail;

import android.util.Log;

import com.shizhefei.view.indicator.OnIndicatorPageChangeListener;

class IndicatorPageChangeListener implements OnIndicatorPageChangeListener {
		final WeatherDetailActivity activity ;
		IndicatorPageChangeListener(WeatherDetailActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onIndicatorPageChange(int preItem, int currentItem) {
			activity.do_data_describe(currentItem);
			if(activity._data_dateDescribe!=null)
				Log.e("CCC","onIndicatorPageChange:" +  activity._data_dateDescribe.date+"__"+activity._data_dateDescribe.dateDescribe);
		}
}
