package com.nd.calendar.request;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * Calls of the calendar and weather servers: official holidays of a year, the city at given
 * coordinates, a city's weather (interface 210) and warnings, and JSON posts.
 */
public class HolidayClient {

	static final String HOLIDAY_URL = "http://calendar.example/api/?act=302";
	static final String CITY_URL = "http://weather.example/api/?act=209";
	static final String WEATHER_URL = "http://weather.example/api/?act=210";
	static final String INDEX_COMMENT_URL = "http://calendar.example/api/?act=305";

	private final NetworkUtil http;

	public HolidayClient(Context context) {
		this.http = new NetworkUtil(context);
	}

	/**
	 * The holidays and shifted working days of year, a JSON array of {dDate, sHoliday, iRest}, into
	 * out. True when the server answered 200 with a body.
	 */
	public boolean fetchYear(int year, StringBuffer out) {
		RequestUrl request = new RequestUrl(HOLIDAY_URL);
		request.addParam("year", Integer.valueOf(year));
		NetworkUtil.prepare(request);
		return http.request(request.toString(), out) == NetworkUtil.RESULT_SUCCESS
				&& out.length() > 0;
	}

	/**
	 * The city at lat/lon, {"city":{"id","name"}}, into out. geographic (the located address, may be
	 * null) is posted along; extra (may be null) adds parameters to the query. True on a 200 with a
	 * body.
	 */
	public boolean requestCity(double lat, double lon, JSONObject geographic, StringBuffer out,
			Map<String, ?> extra) {
		RequestUrl request = new RequestUrl(CITY_URL);
		request.addParam("lat", Double.valueOf(lat));
		request.addParam("lon", Double.valueOf(lon));
		if (extra != null) {
			for (Map.Entry<String, ?> e : extra.entrySet()) {
				request.addParam(e.getKey(), e.getValue());
			}
		}
		NetworkUtil.prepare(request);
		return http.postJson(request.toString(), geographic, out, 0) == NetworkUtil.RESULT_SUCCESS
				&& out.length() > 0;
	}

	/**
	 * The weather of city code (interface 210: {"items":[...]}) into out; hasCache tells the server
	 * the app already holds the city. Returns the HTTP status.
	 */
	public int requestWeather(String code, boolean hasCache, String name, StringBuffer out) {
		RequestUrl request = new RequestUrl(WEATHER_URL);
		request.addParam("city", code);
		request.addParam("cityName", name);
		request.addParam("hasCache", hasCache ? "1" : "0");
		NetworkUtil.prepare(request);
		return http.request(request.toString(), out);
	}

	/**
	 * The living-index comments, a JSON array of {zsname, zsvalue, prgood, prbad}, into out. True when
	 * the server answered 200 with a body.
	 */
	public boolean fetchIndexComments(StringBuffer out) {
		RequestUrl request = new RequestUrl(INDEX_COMMENT_URL);
		NetworkUtil.prepare(request);
		return http.request(request.toString(), out) == NetworkUtil.RESULT_SUCCESS
				&& out.length() > 0;
	}

	/**
	 * The warnings at url (a JSON array) into out. Returns the HTTP status.
	 */
	public int requestWarnings(String url, StringBuffer out) {
		RequestUrl request = new RequestUrl(url);
		NetworkUtil.prepare(request);
		return http.request(request.toString(), out);
	}

	/**
	 * POSTs data as JSON to url; the answer goes into out. True on a 200.
	 */
	public boolean post(String url, JSONObject data, StringBuffer out) {
		return http.postJson(url, data, out, 0) == NetworkUtil.RESULT_SUCCESS;
	}
}
