package com.nd.calendar.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * The app's HTTP client: GET and JSON POST into a buffer, returning the HTTP status (or
 * RESULT_FAILED when no answer came, RESULT_ERROR when the request could not be made), the
 * common parameters every request carries, and connectivity checks.
 */
public class NetworkUtil {

	/** HTTP 200. */
	public static final int RESULT_SUCCESS = 200;
	/** No answer: the server could not be reached or the connection broke. */
	public static final int RESULT_FAILED = -1;
	/** The request could not be made, e.g. a malformed URL. */
	public static final int RESULT_ERROR = -2;

	/** Set from the server's configuration when it lists actions to be called by IP. */
	public static boolean ipActionsEnabled = false;

	private static String channel = "";

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	private final Context context;

	public NetworkUtil(Context context) {
		this.context = context == null ? null : context.getApplicationContext() != null
				? context.getApplicationContext() : context;
	}

	public static void setChannel(String value) {
		channel = value == null ? "" : value;
	}

	/**
	 * Adds the parameters every request carries (channel, platform, OS version, SDK level,
	 * device model); parameters the request already has are kept.
	 */
	public static void prepare(RequestUrl request) {
		if (request == null) {
			return;
		}
		addIfAbsent(request, "chl", channel);
		addIfAbsent(request, "pf", "android");
		addIfAbsent(request, "sv", Build.VERSION.RELEASE);
		addIfAbsent(request, "sdk", Integer.valueOf(Build.VERSION.SDK_INT));
		addIfAbsent(request, "model", Build.MODEL);
	}

	private static void addIfAbsent(RequestUrl request, String name, Object value) {
		if (!request.hasParam(name) && value != null) {
			request.addParam(name, value);
		}
	}

	/**
	 * GETs url and puts the response body into out (cleared first). Returns the HTTP status.
	 */
	public int request(String url, StringBuffer out) {
		return send("GET", url, null, out, READ_TIMEOUT);
	}

	/**
	 * POSTs json as UTF-8 application/json and puts the response body into out (which may be
	 * null). Returns the HTTP status.
	 */
	public int postJson(String url, JSONObject json, StringBuffer out, int timeout) {
		String body = json == null ? "{}" : json.toString();
		return send("POST", url, body, out, timeout);
	}

	private int send(String method, String url, String body, StringBuffer out, int timeout) {
		if (out != null) {
			out.setLength(0);
		}
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			Proxy proxy = getProxy(context);
			conn = (HttpURLConnection) (proxy != null ? u.openConnection(proxy) : u.openConnection());
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(timeout > 0 ? timeout : READ_TIMEOUT);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream os = conn.getOutputStream();
				os.write(bytes);
				os.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					in = new GZIPInputStream(in);
				}
				String text = readAll(in);
				if (out != null) {
					out.append(text);
				}
			}
			return status;
		} catch (MalformedURLException e) {
			return RESULT_ERROR;
		} catch (IOException e) {
			return RESULT_FAILED;
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_ERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) != -1;) {
				buf.write(chunk, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * The active network, or null when there is none (or the context is null).
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when a network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * True when the connected network is Wi-Fi.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * The carrier's HTTP proxy on a mobile (WAP) connection, else null (direct).
	 */
	@SuppressWarnings("deprecation")
	public static Proxy getProxy(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
			return null;
		}
		String host = android.net.Proxy.getDefaultHost();
		int port = android.net.Proxy.getDefaultPort();
		if (TextUtils.isEmpty(host) || port <= 0) {
			return null;
		}
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
	}
}
