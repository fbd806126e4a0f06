/*
 * Splits a URL into a base and an ordered map of query parameters, lets callers add or read
 * parameters, and joins them back as base?name=value&... Names are stored lower-cased, so lookups
 * ignore case. A repeated name keeps the position it was first added in and takes the last value.
 */
package com.belnevio.mobomarket.download.helper;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 用于构造URL字符串
 */
public class UrlBuilder {

	protected Map<String, String> params = new LinkedHashMap<String, String>();
	
	private StringBuilder baseUrl = new StringBuilder("");

	public UrlBuilder() {
		
	}
	
	public UrlBuilder(String url) {
		parse(url);
	}
	
	public UrlBuilder putParam(String name, String value) {
		if (name != null && value != null) {
			// A null name or value is dropped. Values are stored as given, with no encoding.
			params.put(name.toLowerCase(), value);
		}
		return this;
	}
	public String build() {
		StringBuilder sb = new StringBuilder(baseUrl);

		String qstr = buildQuery();
		// With no parameters the result is just the base, with no trailing ?.
		if (!TextUtils.isEmpty(qstr)) {
			sb.append("?").append(qstr);
		}
		return sb.toString();
	}

	public void parse(String url) {
		// An empty url resets only the base and keeps the existing parameters, while a non-empty
		// one clears them first.
		if (TextUtils.isEmpty(url)) {
			baseUrl = new StringBuilder("");
		} else {
			params.clear();
			int qMaker = url.indexOf("?");
			if (qMaker == -1) {
				baseUrl = new StringBuilder(url);
			} else {
				baseUrl = new StringBuilder(url.substring(0, qMaker));
				String queryString = url.substring(qMaker+1);
				StringTokenizer st = new StringTokenizer(queryString, "&", false);
				while (st.hasMoreElements()) {
					String prop = st.nextToken();
					String[] kvs = prop.split("=", 2);
					// A pair without = is skipped. split with limit 2 keeps any later = in the
					// value, so a=b=c maps a to b=c.
					if (kvs != null && kvs.length == 2)
						putParam(kvs[0], kvs[1]);
				}
				
			}
		}
	}

	public String buildQuery() {
		StringBuilder url = new StringBuilder();
		for (String key : params.keySet()) {
			url.append(key).append("=").append(params.get(key)).append("&");
		}
		int len = url.length();
		// Drops the trailing &: with a=1 and b=2 the loop builds a=1&b=2&, and this returns
		// a=1&b=2.
		return len > 0 ? url.substring(0, len - 1) : url.toString();
	}
	
	public String getParam(String key) {
		return params.get(key.toLowerCase());
	}
	
	@Override
	public String toString() {
		return build();
	}

}
