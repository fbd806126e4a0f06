/*
 * Holds one shared HTTP client and a cached thread pool. send wraps each request and its callback
 * in an HttpRequestTask, submits it to the pool and returns the Future. Connect and read waits are
 * each capped at ten seconds, and only the plain http scheme on port 80 is registered.
 */
package com.nd.commplatform.promot_obf;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Sends requests on a pool of "AsyncHttpClient #n" threads, each as an HttpRequestTask reporting
 * to its ResponseCallback.
 */
public class TaskHttpClient {
	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 10000;

	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;
	private final ThreadPoolExecutor threadPool;

	public TaskHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// Requests run in parallel, so the connections come from a thread-safe pool.
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
		// This is the base context. Each send wraps it in a new BasicHttpContext, so per-request
		// attributes stay separate while lookups fall back to this shared one.
		httpContext = new BasicHttpContext();
		// A cached pool creates threads on demand and reuses idle ones, with no upper bound on
		// parallel requests.
		threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool(new TaskThreadFactory(this));
	}

	public Future<?> send(HttpUriRequest request, ResponseCallback callback) {
		// The returned Future lets the caller cancel or wait for the task.
		return threadPool.submit(new HttpRequestTask(httpClient, new BasicHttpContext(httpContext), request, callback));
	}
}
