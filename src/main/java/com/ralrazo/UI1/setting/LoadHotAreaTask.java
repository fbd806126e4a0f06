/*
 * Loads the hot-area app list in doInBackground and, in onResult, signals the activity's handler
 * with message 0 so the selection is refreshed and the progress bar hidden.
 */
package com.ralrazo.UI1.setting;

import com.nd.calendar.almanac2.AsyncLoadTask;

class LoadHotAreaTask extends AsyncLoadTask{
	
	final UIHotAreaAppListAty activity;
	
	LoadHotAreaTask(final UIHotAreaAppListAty activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPrepare() {
	}

	@Override
	protected void onResult(int errorCode) {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	protected int doInBackground() {
		// Always reports 0. onResult sends message 0 whatever code it gets.
		activity.loadAppList();
		return 0;
	}

	@Override
	protected void onProgress(int errorCode) {
		
	}
}
