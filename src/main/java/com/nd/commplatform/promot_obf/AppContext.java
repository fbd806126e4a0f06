package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * The application context the game center was initialised with.
 */
public final class AppContext {
	public static Context context;

	private AppContext() {
	}

	/**
	 * A proxy is needed on a mobile (WAP) connection when the system names a proxy host.
	 */
	public static boolean isProxyNeeded() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && Proxy.getDefaultHost() != null;
	}
}
