/*
 * Fetches the tip JSON off the UI thread and hands the result to the activity. doInBackground
 * requests detailUrl with isfamily=1 and stores the parse result in activity.tipData.
 * onPostExecute then hides the loading view and renders only if parsing produced data.
 */
package com.ralrazo.UI1.detail.tip;

import android.os.AsyncTask;

import com.ralrazo.UI1.detail.parse.DetailJsonParser;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

class LoadTask extends
		AsyncTask<String, Void, Integer> {

	final DetailTipAty activity;

	LoadTask(DetailTipAty activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... values) {
		RequestUrl request = new RequestUrl(activity.detailUrl);
		request.addParam("isfamily", "1");

		NetworkUtil server = new NetworkUtil(activity);
		StringBuffer responseData = new StringBuffer();
		// The response code is returned, but only the parse result decides whether to render.
		int responseCode = server.request(request.toString(),
				responseData);
		activity.tipData = DetailJsonParser.parseWeatherInfo(activity,
				responseData.toString());
		return responseCode;
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.refreshView.hideLoading();
		if (activity.tipData != null) {
			activity.renderData();
		}
	}

}
