/*
 * Sends a string as a POST body that is gzip-compressed and then encrypted with CipherHelper using
 * the caller's key and IV, and returns only the HTTP status code; the response body is not read.
 * When a context is given and Wi-Fi is not connected, the request goes through the system default
 * proxy if one is set. Without a context the request goes out directly. Each call builds its own
 * HttpClient with 30-second connect and read timeouts and shuts down its connection manager
 * afterwards.
 */
package com.ralrazo.loading;

import android.content.Context;
import android.net.Proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;

import com.common.android.lib.util.crypto.CipherHelper;
import com.nd.calendar.request.NetworkUtil;

public class HttpHelper {

	
	/**
	 * The order is gzip first, then encrypt, so the receiver has to decrypt first and then gunzip.
	 * Exceptions from encryption and from the network propagate to the caller.
	 */
	public static int sendEncryptedPost(Context context, String url, String data, byte[] encKey, byte[]iv) throws ClientProtocolException, IOException, JSONException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException
	{
		HttpPost post = new HttpPost(url);

		// getBytes with no argument encodes using the platform default charset.
		byte[] toEnc = HttpHelper.gzip(data.getBytes());
		byte[] enc = new CipherHelper(encKey).encrypt(iv, toEnc);
		ByteArrayEntity entity = new ByteArrayEntity(enc);
		post.setEntity(entity);

		// A null context skips the Wi-Fi check, which needs a Context, so a proxy is never used on
		// that path.
		if (context == null)
			return executeDirect(url, post);
		else
			return executeWithProxy(context, url, post);
			
	}
	

	private static int executeWithProxy(Context context, String url, HttpRequestBase post) throws IOException,
			ClientProtocolException {
		int timeout = 30 * 1000;
		HttpParams params = new BasicHttpParams();
		
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		// Off Wi-Fi, the android.net.Proxy default host is applied; a null or empty host means no
		// proxy is set.
		if (!NetworkUtil.isWifiConnected(context)) {
			String proxyHost = Proxy.getDefaultHost();
			if (proxyHost != null && !proxyHost.equals("")) {
				HttpHost proxy = new HttpHost(proxyHost,
						Proxy.getDefaultPort());
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
		HttpClient client = new DefaultHttpClient(params);

		try {
			HttpResponse response = client.execute(post);
			StatusLine statusLine = response.getStatusLine();
			return statusLine.getStatusCode();
		} finally {
			// Shutting down in finally releases the connection even when execute throws.
			client.getConnectionManager().shutdown();
		}
	}


	private static int executeDirect(String url, HttpRequestBase post) throws IOException,
	ClientProtocolException {
		int timeout = 30 * 1000;
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);		
		HttpClient client = new DefaultHttpClient(params);
		try {
			HttpResponse response = client.execute(post);
			StatusLine statusLine = response.getStatusLine();
			return statusLine.getStatusCode();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Returns the complete gzip stream of data, or null if writing to the in-memory stream throws;
	 * finish writes the gzip trailer before the bytes are taken.
	 */
	public static byte[] gzip(byte[] data) {
		byte[] ret = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gzipos = new GZIPOutputStream(bos);
			gzipos.write(data);
			gzipos.flush();
			gzipos.finish();
			gzipos.close();
			ret = bos.toByteArray();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
