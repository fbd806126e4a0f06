/*
 * Fetches a loading-screen ad and helps to show it. requestAd builds a URL with city, converted
 * coordinates and screen size, runs it as a RequestTask and hands the result to AdRequestCallback,
 * which uses pickItem. loadBitmap fetches a picked item's logo, and its ImageLoadCallback reports
 * timing through logBitmapStats. When the filter_ad preference is true, pickItem and
 * pickBackground skip entries whose bundle ID is on the BlockedBundles list. showWebAd renders an
 * item's Base64 HTML in a new WebView with a click or show tracking script injected.
 */
package com.ralrazo.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.UniqueNonViewAware;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.LoadingInmobiInfo;
import com.ralrazo.CommData.LoadingInmobiInfo.InmobiItem;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.activity.web.ScriptInjectWebViewClient;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;
import com.nd.calendar.request.RequestTask;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class InmobiLoader {

	private ConfigHelper preferences;
	public Context context;

	public InmobiLoader(Context context) {
		this.context = context;
		preferences = ConfigHelper.getInstance(context);
	}

	/**
	 * City and point are added only when location_city_info is stored; it is split on ';',
	 * parts[0] becomes city, and parts[1] and parts[2] pass through bd09ToGcj02 and are joined by
	 * a comma into point.
	 */
	private String buildRequestUrl() {
		RequestUrl req = new RequestUrl("http://weather.example/api/?act=117");
		NetworkUtil.prepare(req);

		String cityInfo = preferences.getStringOrDefault("location_city_info", null);
		req.addParam("placeId", 1);
		if (cityInfo != null) {
			String[] parts = cityInfo.split(";");
			// A stored value with fewer than three parts or non-numeric coordinates throws here,
			// before the try below.
			double[] xy = CalendarUtils.bd09ToGcj02(Double.valueOf(parts[1]), Double.valueOf(parts[2]));
			try {
				String coor = Double.toString(xy[0]) + "," + Double.toString(xy[1]);
				req.addParam("city", parts[0]);
				req.addParam("point", coor);
			} catch (Exception e) {
			}
		}
		// Sends displayBounds[0] and displayBounds[1] joined by x, for example "1080x1920".
		req.addParam("rslt", EnvironmentInfo.displayBounds[0] + "x" + EnvironmentInfo.displayBounds[1]);

		return req.toString();
	}

	/**
	 * Called by ImageLoadCallback on success. Download time runs from downloadStart and total time
	 * from the request's startTime, and total time is logged under two event IDs. getByteCount
	 * gives the bitmap's pixel memory in bytes, not the file size.
	 */
	void logBitmapStats(long startTime, long downloadStart, Bitmap b) {
		long endTime = System.currentTimeMillis();
		long downloadTime = endTime - downloadStart;
		long totalTime = endTime - startTime;
		CalendarAnalytics.trackEventWithLabel(context, 490008, " inmobi bitmap download time_" + downloadTime);
		CalendarAnalytics.trackEventWithLabel(context, 490006, " inmobi bitmap download success");

		int size = b.getByteCount();
		CalendarAnalytics.trackEventWithLabel(context, 490009, " " + size);
		CalendarAnalytics.trackEventWithLabel(context, 490013, "show sucess ");
		CalendarAnalytics.trackEventWithLabel(context, 490010, " " + totalTime);
		CalendarAnalytics.trackEventWithLabel(context, 490011, " " + totalTime);
	}
	
	/**
	 * Returns the first item that has no bundle ID, or the first whose bundle ID is missing from a
	 * non-empty blocked list. For items [a with bundle p, b with no bundle] and blocked [p], b is
	 * returned; if no item qualifies, the result is null.
	 */
	private InmobiItem pickUnfilteredItem(List<InmobiItem> items) {
		List<String> bundles = BlockedBundles.getBundleIds(context);
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				InmobiItem item = items.get(i);
				if (TextUtils.isEmpty(item.bundleId)) {
					return item;
				} else if (bundles != null && bundles.size() > 0) {
					if (!bundles.contains(item.bundleId)) {
						return item;
					}
				}
			}
		} 
		return null;
	}
	
	/**
	 * Same selection rule as pickUnfilteredItem, applied to background entries.
	 */
	private BackgroudInfo pickUnfilteredBackground(List<BackgroudInfo> items) {
		List<String> bundles = BlockedBundles.getBundleIds(context);
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				BackgroudInfo item = items.get(i);
				if (TextUtils.isEmpty(item.bundleId)) {
					return item;
				} else if (bundles != null && bundles.size() > 0) {
					if (!bundles.contains(item.bundleId)) {
						return item;
					}
				}
			}
		} 
		return null;
	}
	
	/**
	 * With filter_ad off, the first entry is returned unchecked; null or empty input returns null
	 * in both modes.
	 */
	public BackgroudInfo pickBackground(List<BackgroudInfo> items) {
		boolean filterAd = preferences.getBoolean("filter_ad", false);
		if (items == null || items.size() == 0) {
			return null;
		}
		if (filterAd)
			return pickUnfilteredBackground(items);
		else {
			return items.get(0);
		}	
	}

	/**
	 * Reached from AdRequestCallback; follows the same rule as pickBackground, applied to the
	 * parsed item list.
	 */
	protected InmobiItem pickItem(LoadingInmobiInfo info) {
		boolean filterAd = preferences.getBoolean("filter_ad", false);
		if (info == null || info.items == null || info.items.size() == 0) {
			return null;
		}
		if (filterAd)
			return pickUnfilteredItem(info.items);
		else {
			return info.items.get(0);
		}	
	}
	
	/**
	 * Adds isShowDialog=false only to action URLs whose ActionUrlRouter code is 17; null and other
	 * URLs come back unchanged.
	 */
	public String applyDialogSetting(String actionUrl) {
		if (actionUrl != null) {
			RequestUrl req = new RequestUrl(actionUrl);
			if (ActionUrlRouter.getActionCode(req) == 17) {
				req.addParam("isShowDialog", "false");
				actionUrl = req.toString();
			}
		}
		return actionUrl;
	}

	public void loadBitmap(long startTime, InmobiItem item, LoadingAdCallback callback) {
		long downloadStart = System.currentTimeMillis();
		// The image is loaded against a UniqueNonViewAware keyed by the logo URL rather than a
		// View, and results arrive in ImageLoadCallback.
		ImageLoader.getInstance().displayImage(item.logo, new UniqueNonViewAware(item.logo), new ImageLoadCallback(this, callback, startTime, downloadStart, item));
	}

	public void showWebAd(InmobiItem it, int actionType) {
		// Returns without doing anything unless the item has HTML and both scripts, even though
		// each call uses only one script.
		if (it.webView == null || it.webView.html == null || it.onClick == null || it.onShow == null) {
			return;
		}
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		try {
			// The HTML and the tracking scripts are Base64-encoded UTF-8 text.
			String html = new String(Base64.decode(it.webView.html, Base64.DEFAULT), "UTF-8");
			webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			webView.setWebChromeClient(new WebChromeClient());

			byte[] jsBytes = null;
			// actionType 1 selects the onClick script and 2 selects the onShow script.
			if (actionType == 1) { // 跳转行为统计
				jsBytes = Base64.decode(it.onClick, Base64.DEFAULT);
			} else if (actionType == 2) { // 展示行为统计
				jsBytes = Base64.decode(it.onShow, Base64.DEFAULT);
			}
			String js = new String(jsBytes, "UTF-8");
			webView.setWebViewClient(new ScriptInjectWebViewClient(js));

			int actionIntCode = 2;
			// The label is id_title_2, for example "42_Sale_2"; the trailing 2 is the same for
			// every action type.
			String lable = it.id + "_" + it.title + "_" + actionIntCode;
			if (actionType == 1) { // 跳转行为统计
				CalendarAnalytics.trackEventWithLabel(context, 100023, lable);
			} else if (actionType == 2) { // 展示行为统计
				if (it.act != null && !TextUtils.isEmpty(it.act)) {
					CalendarAnalytics.trackEventWithLabel(context, 100019, lable);
				} else {
					CalendarAnalytics.trackEventWithLabel(context, 100021, lable);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public void requestAd(LoadingAdCallback callback) {
		String url = buildRequestUrl();
		// This timestamp travels through AdRequestCallback to onAdReady and on into the image
		// timing stats.
		long startTime = System.currentTimeMillis();
		CalendarAnalytics.trackEventWithLabel(context, 490001, "117 interface request");

		RequestTask task = new RequestTask(context, url);
		AdRequestCallback cb = new AdRequestCallback(this, startTime, callback);

		task.execute(cb);
	}
}
