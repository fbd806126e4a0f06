/*
 * Fetches ad placements for one scene and city in the background and hands them to the loader's
 * callback. doInBackground delegates to fetchAds, which sends the request, parses the response's
 * ads array into AdPlaceInfo objects and stores them through the alarm store. onPostExecute
 * delegates to onAdsFetched, which drops empty results and anything that arrives after
 * SceneDetailLoader.cancel.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.os.AsyncTask;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.request.HttpExecutorFactory;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载广告位信息任务
 */
class AdLoadTask extends AsyncTask<String, Void, List<AdPlaceInfo>> {
	final SceneDetailLoader loader;
	String sceneId;
	/**
	 * Filled from the weatherCode argument of SceneDetailLoader.loadAds and sent as the request's
	 * city value.
	 */
	String city;

	AdLoadTask(SceneDetailLoader loader, String sceneId, String city) {
		this.loader = loader;
		this.sceneId = sceneId;
		this.city = city;
	}

	protected List<AdPlaceInfo> fetchAds(String... arg0) {
		List<AdPlaceInfo> ads = new ArrayList<AdPlaceInfo>();
		String url = "http://ads.example/api/?act=404&city=" + city + "&id=" + sceneId;
		RequestUrl request = new RequestUrl(url);
        NetworkUtil.prepare(request);
        NetworkUtil client = HttpExecutorFactory.create(loader.context);
		StringBuffer sb = new StringBuffer();
		// A non-success code skips parsing and returns the empty list, which onAdsFetched then
		// ignores.
		int result = client.request(request.toString(), sb);
		if (result == NetworkUtil.RESULT_SUCCESS) {
			String adsJson = sb.toString();
			try {
				JSONObject obj = new JSONObject(adsJson);
				JSONArray ada = obj.getJSONArray("ads");
				for (int i = 0; i < ada.length(); i++) {
					AdPlaceInfo info = new AdPlaceInfo();
					info.setJson(ada.getJSONObject(i));
					ads.add(info);
				}
				WeatherBackgroundManager.getInstance(loader.context).getAlarmStore().saveAds(ads);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ads;
	}

	protected void onAdsFetched(List<AdPlaceInfo> ads) {
		if (ads.size() == 0) {
			return;
		}
		if (loader.callback == null || loader.cancelled) {
			return;
		}
		loader.callback.onAdsLoaded(ads);
	}

	@Override
	protected List<AdPlaceInfo> doInBackground(String... arg0) {
		return fetchAds(arg0);
	}

	@Override
	protected void onPostExecute(List<AdPlaceInfo> result) {
		onAdsFetched(result);
	}
}
