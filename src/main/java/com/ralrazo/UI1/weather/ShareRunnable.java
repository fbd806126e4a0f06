/*
 * Opens the share popup anchored at the given view, with a link built from the city's code and
 * name. The popup then pulls its screenshot through ShareBitmapProvider.
 */
package com.ralrazo.UI1.weather;

import android.view.View;

import com.ralrazo.CommData.CityWeatherInfo;
import com.nd.android.snsshare.SharePopupWindow;

import java.net.URLEncoder;

final class ShareRunnable implements Runnable {
	final UIWeatherHomeAty activity;
	private final CityWeatherInfo cityInfo;
	private final View shareView;


	ShareRunnable(UIWeatherHomeAty activity, CityWeatherInfo cityInfo, final View shareView) {
		this.activity = activity;
		this.cityInfo = cityInfo;
		this.shareView = shareView;
	}

	@Override
	public void run() {
		String cityName = cityInfo.getCityName();
		// The name is URL-encoded as UTF-8 so that spaces and non-ASCII text survive in the query.
		// If encoding throws, the unencoded name is used.
		if (cityName != null) {
			try {
				cityName = URLEncoder.encode(cityName, "utf-8");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		String shareUrl = "http://weather.example/api/?act=116&city=" + cityInfo.getCityCode() + "&cityName=" + cityName + "&shareType=1";
		SharePopupWindow sharePopupWindow = SharePopupWindow.showForTarget(shareView, shareUrl);
		// When showForTarget gives null, no bitmap callback is attached.
		if (sharePopupWindow != null) {
			sharePopupWindow.shareCallback = new ShareBitmapProvider(this);
		}
	}
}
