package com.nd.calendar.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A URL split into its address and its query parameters, which can be read, added and removed
 * before the URL is built again. Parameter values are kept as they appear in the URL (added values
 * are URL-encoded), so parsing and building give back the same text.
 */
public class RequestUrl {

	private String baseUrl = "";
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public RequestUrl() {
	}

	public RequestUrl(String url) {
		parseUrl(url);
	}

	/**
	 * Replaces the address and parameters with those of url. A parameter without "=" gets an
	 * empty value; a repeated name keeps its last value.
	 */
	public void parseUrl(String url) {
		params.clear();
		if (url == null) {
			baseUrl = "";
			return;
		}
		int mark = url.indexOf('?');
		if (mark < 0) {
			baseUrl = url;
			return;
		}
		baseUrl = url.substring(0, mark);
		for (String pair : url.substring(mark + 1).split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq < 0) {
				params.put(pair, "");
			} else {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	/**
	 * Sets name to value (URL-encoded as UTF-8), replacing an earlier value. A null value is
	 * ignored.
	 */
	public void addParam(String name, Object value) {
		if (name == null || value == null) {
			return;
		}
		try {
			params.put(name, URLEncoder.encode(String.valueOf(value), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			params.put(name, String.valueOf(value));
		}
	}

	/**
	 * The value as it stands in the URL, or null when the parameter is absent.
	 */
	public String getParam(String name) {
		return params.get(name);
	}

	/**
	 * The value as an int, or def when it is absent or not a number.
	 */
	public int getInt(String name, int def) {
		String value = params.get(name);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean hasParam(String name) {
		return params.containsKey(name);
	}

	public void removeParam(String name) {
		params.remove(name);
	}

	/**
	 * The address followed by "?" and the parameters joined with "&" (no "?" without parameters).
	 */
	@Override
	public String toString() {
		StringBuilder url = new StringBuilder(baseUrl);
		char sep = '?';
		for (Map.Entry<String, String> e : params.entrySet()) {
			url.append(sep).append(e.getKey()).append('=').append(e.getValue());
			sep = '&';
		}
		return url.toString();
	}
}
