/*
 * Sorts the active network into the numeric modes listed above getNetworkType and reports whether
 * it is a wap connection, meaning a mobile network with a system proxy host set. The wap kind is
 * chosen from the network's extra info, lower-cased and compared with known names.
 */
package com.belnevio.mobomarket.download.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

public class NetworkModes{

	/*
	 * @param context
	 * 
	 * @return true mean is wap network,false mean is not wap network
	 */
	public static boolean isWapNetwork(Context context) {
		boolean isWap = false;
		int netMode = getNetworkType(context);
		// Modes 3, 4 and 5 are the three proxied mobile modes. Wi-Fi, plain mobile, no network and
		// unknown all give false.
		if (netMode == 3 || netMode == 4
				|| netMode == 5) {
			isWap = true;
		}

		return isWap;
	}

	/*
	 * 0 no network, 1 wifi, 2 mobile without proxy, 3 China Mobile wap,
	 * 4 China Unicom wap, 5 other wap, 6 other or unknown
	 */
	private static int getNetworkType(Context context) {
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isAvailable()) {
				Logger.info("", "=====================>无网络");
				return 0;
			}

			int netType = networkInfo.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				Logger.info("", "=====================>wifi网络");
				return 1;
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				// A mobile network with no default proxy host counts as direct mobile (2),
				// whatever its extra info says.
				String host = Proxy.getDefaultHost();
				if (TextUtils.isEmpty(host)) {
					return 2;
				} else {
					String netMode = networkInfo.getExtraInfo();
					
					Logger.info("", "netMode ================== " + netMode);
					// A proxied mobile network with no extra info, or with a name not listed,
					// falls to mode 5.
					if (netMode != null) {
						netMode = netMode.toLowerCase();
						if (netMode.equals("cmwap")) {
							Logger.info("", "=====================>移动wap网络");
							return 3;
						} else if (netMode.equals("3gwap")
								|| netMode.equals("uniwap")) {
							Logger.info("", "=====================>联通wap网络");
							return 4;
						} else {
							return 5;
						}
					} else {
						return 5;
					}

				}

			}

			return 6;
		} catch (Exception e) {
			e.printStackTrace();
			return 6;
		}
	}
}
