/*
 * Builds a thread-safe Apache HttpClient for downloads that applies the device's proxy setting and
 * remembers the IP address of the last server contacted. createDefault assembles pooled connection
 * parameters and the http/https schemes. The constructor immediately runs configure, which reads a
 * ProxyConfig and overwrites the timeouts. The request executor, created lazily by the base
 * client, records each connection's remote address for getRemoteAddress.
 */
package com.belnevio.mobomarket.download.util;

import android.content.Context;
import android.text.TextUtils;

import com.belnevio.mobomarket.download.helper.StorageInfo;
import com.belnevio.mobomarket.download.helper.StringUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpRequestExecutor;

public class ProxyHttpClient extends DefaultHttpClient {
	private final static String TAG = ProxyHttpClient.class.getSimpleName();
	/**
	 * Used as the per-route limit in createDefault, which also caps total connections at 10.
	 */
	private static int maxConnections = 10;
	private static int socketTimeout = 30 * 1000;
	private String proxyHost;
	private String proxyPort;
    private boolean proxyEnabled;
    private RuntimeException creationTrace;
    private RemoteAddressExecutor requestExecutor;

	public ProxyHttpClient(Context context, String userAgent, ThreadSafeClientConnManager connectionManager, BasicHttpParams params) {
	    super(connectionManager, params);
	    // Captures the stack at construction time in an exception object that is stored, not
	    // thrown.
	    this.creationTrace = new IllegalStateException("ProxyHttpClient created and never closed");
	    // A null config makes configure build a ProxyConfig from the context. The empty user agent
	    // leaves the one set in createDefault in place.
	    configure(context, userAgent, null);
	}
	
	public static ProxyHttpClient createDefault() {
		BasicHttpParams params = new BasicHttpParams();
		// Waits up to 10 seconds for a pooled connection before failing.
		ConnManagerParams.setTimeout(params, 10 * 1000);
        ConnManagerParams.setMaxConnectionsPerRoute(
            params,
            new ConnPerRouteBean(maxConnections));
        ConnManagerParams.setMaxTotalConnections(params, 10);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, StringUtils.format("android-async-http/%s (http://loopj.com/android-async-http)", "1.4.3"));

		// 链接方式
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // All threads using this client share this manager, with at most 10 connections per route
        // and in total.
        ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        // 允许循环重定向
        params.setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        
		// The redirect setting is put on params after the manager is built but still reaches the
		// client, because the same params object is passed to the constructor.
		return new ProxyHttpClient(StorageInfo.getContext(),  "", threadSafeClientConnManager, params);
	}

    public void configure(final Context context,String userAgent ,final ProxyConfig config) {
        ProxyConfig proxyConfig = config;
        if (proxyConfig == null) {
            proxyConfig = new ProxyConfig(context);
        }
        proxyEnabled = proxyConfig.isProxyEnabled();
        proxyHost = proxyConfig.getProxyHost();
        proxyPort = proxyConfig.getProxyPort();
        if (proxyHost != null && proxyHost.length() > 0) {
        	// Integer.valueOf throws NumberFormatException when a host is set but the port is
        	// missing or not numeric.
        	HttpHost proxy = new HttpHost(proxyHost, Integer.valueOf(proxyPort));
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            // Without a host, any previously set proxy is cleared, so requests go direct.
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }
		// These override createDefault's values: the connect timeout rises from 10 to 30 seconds,
		// while the socket timeout and buffer size are set again to the same values.
		HttpConnectionParams.setConnectionTimeout(getParams(), 30 * 1000);
		HttpConnectionParams.setSoTimeout(getParams(), 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(getParams(), 8192);
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
		}
    }

	
	/**
	 * 获取最后请求的IP 
	 */
	public String getRemoteAddress() {
		// Returns null until the base client has created the executor. After that it returns the
		// address of the last request, or empty text if no request has run yet.
		return this.requestExecutor == null ? null : this.requestExecutor.getRemoteAddress();
	}

    @Override
    protected HttpParams createHttpParams() {
        final HttpParams params = super.createHttpParams();
        // Disables the Expect: 100-continue handshake, so request bodies are sent without waiting
        // for an interim reply.
        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }
    
    @Override
    protected HttpRequestExecutor createRequestExecutor() {
    	// Reusing one instance keeps getRemoteAddress pointed at the executor that actually runs
    	// requests.
    	if (requestExecutor == null) {
    		requestExecutor = new RemoteAddressExecutor();
    	}
    	return requestExecutor;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }
}
