package com.belnevio.mobomarket.download.util;

import android.content.Context;
import android.net.Proxy;

import com.belnevio.mobomarket.download.helper.NetworkModes;
import com.belnevio.mobomarket.download.helper.NetworkStatus;

/**
 * The proxy ProxyHttpClient sets up: the carrier's APN proxy on a WAP network (the rule of
 * TaskUtil.applyProxy), no proxy otherwise (empty host).
 */
public class ProxyConfig {

	private final boolean proxyEnabled;
	private final String proxyHost;
	private final String proxyPort;

	public ProxyConfig(Context context) {
		String host = null;
		if (!NetworkStatus.isWifiConnected(context) && NetworkModes.isWapNetwork(context)) {
			host = Proxy.getDefaultHost();
		}
		proxyEnabled = host != null && host.length() > 0;
		proxyHost = proxyEnabled ? host : "";
		proxyPort = proxyEnabled ? String.valueOf(Proxy.getDefaultPort()) : "";
	}

	public boolean isProxyEnabled() {
		return proxyEnabled;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public String getProxyPort() {
		return proxyPort;
	}
}
