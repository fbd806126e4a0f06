/*
 * Moves the pager, without animation, to the position the adapter marked as selected; the activity
 * posts it so it runs after the adapter's data change.
 */
package com.ralrazo.UI1.weather.detail;

class SelectPagerRunnable implements Runnable {
		final WeatherDetailActivity activity ;
		SelectPagerRunnable(WeatherDetailActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void run() {
			activity.mIndicatorViewPager.setCurrentItem(
					activity.mPagerAdapter.getSelectedPosition(), false);
		}

	};
