package com.nd.commplatform.promot_obf;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * URL helpers of the game center.
 */
public final class UrlUtil {
	private UrlUtil() {
	}

	/**
	 * The query parameters of url as strings, or null when url is empty or has no query.
	 */
	public static Bundle parseQuery(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Uri uri = Uri.parse(url);
		if (uri.getQuery() == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		for (String name : uri.getQueryParameterNames()) {
			bundle.putString(name, uri.getQueryParameter(name));
		}
		return bundle;
	}
}
