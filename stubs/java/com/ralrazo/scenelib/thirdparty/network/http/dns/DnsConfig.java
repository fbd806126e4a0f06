// Stand-in for the scene library's bundled HTTP-DNS helper (anti-hijack name resolution, no served jar):
// only the settings the app config (act=104, app.noHijack[0]) hands it - the domain to protect, the
// HTTP-DNS server, the answer codes that count as hijacked and the headers to send.
package com.ralrazo.scenelib.thirdparty.network.http.dns;

import org.json.JSONArray;

public class DnsConfig {
	public static String httpDns;
	public static String domain;
	public static JSONArray codes;
	public static JSONArray headers;
}
