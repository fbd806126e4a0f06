/*
 * Loads the current city's ad layout off the main thread and applies it to the scene screen.
 * onPreExecute puts a fresh AdLayout into activity.sceneCache, the background step hands that
 * object to SceneRepository.loadAdConfig to fill, and onSceneInfoLoaded reads it back on the UI
 * thread, so all three steps share one object. A result of 0 means success, and only then do the
 * background image and the grid change.
 */
package com.ralrazo.scenelib.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI.R;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.AdLayout;

class CityImageLoadTask extends AsyncTask<Void, Void, Integer> {
	final SceneActivity activity;

	CityImageLoadTask(SceneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// A new layout for each run, so values from an earlier load are not mixed into this one.
		activity.sceneCache = new AdLayout();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return fetchSceneInfo(params);
	}

	protected Integer fetchSceneInfo(Void... params) {
		CityWeatherInfo info = WeatherBackgroundManager.getInstance(activity.activityContext).getCurrentCity();
		// Without a current city the result is the message id for the missing location
		if (info == null) return R.string.scene_no_gpslocation;
		return SceneRepository.getInstance().loadAdConfig(activity.activityContext, info.getCityCode(), activity.sceneCache);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onSceneInfoLoaded(result);
	}

	protected void onSceneInfoLoaded(Integer result) {
		// Any non-zero code is ignored here: no image is loaded and the grid keeps its previous
		// layout.
		if (result == 0) {
			String url = activity.sceneCache.background;
			// A null or empty background URL skips only the image; the layout is still passed to
			// the grid below.
			if (!TextUtils.isEmpty(url)) {
				ImageView imageView = (ImageView) activity.findViewById(R.id.background);
				// One placeholder drawable serves while loading, for an empty URI and on failure;
				// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
				DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.aty_weather_home_0)
						.showImageForEmptyUri(R.drawable.aty_weather_home_0)
						.showImageOnFail(R.drawable.aty_weather_home_0)
						.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
			}
			activity.cityGridFragment.setAdLayout(activity.sceneCache);
		}
	}
}
