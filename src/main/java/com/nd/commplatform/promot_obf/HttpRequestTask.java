/*
 * Runnable that sends one HTTP request on a worker thread and reports to an optional callback: a
 * start message, then the response or a failure, and a finish message whether the request
 * succeeded or failed. Before each attempt it sets or clears the client's default proxy. Attempts
 * that fail with IOException or NullPointerException are retried for as long as the client's retry
 * handler allows, with the count kept across the task. When retries stop, the last error is
 * wrapped in a ConnectException.
 */
package com.nd.commplatform.promot_obf;

import android.net.Proxy;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

class HttpRequestTask implements Runnable {
	private final HttpUriRequest request;
	private final HttpContext context;
	private final AbstractHttpClient client;
	private final ResponseCallback callback;
	private int retryCount;

	public HttpRequestTask(AbstractHttpClient httpClient, HttpContext httpContext, HttpUriRequest httpUriRequest, ResponseCallback r) {
		this.client = httpClient;
		this.context = httpContext;
		this.request = httpUriRequest;
		this.callback = r;
	}

	private void executeRequest() throws IOException {
		if (!Thread.currentThread().isInterrupted()) {
			// The proxy is checked again on every attempt, so a change between retries takes
			// effect.
			this.applyProxy();

			HttpResponse response = this.client.execute(this.request,
					this.context);

			// If the thread was interrupted after the response arrived, or there is no callback,
			// the entity content is consumed so the connection is released.
			if (!Thread.currentThread().isInterrupted() && this.callback != null) {
				this.callback.sendResponseMessage(response);
			} else if (response.getEntity() != null) {
				try {
					response.getEntity().consumeContent();
				} catch (IOException ignored) {
				}
			}

		} else {
			// Interrupted before the request was sent
			if (this.callback != null) {
				// The interruption is reported and the method returns normally, so it does not
				// trigger a retry.
				this.callback.sendFailureMessage(new InterruptedException("request interupted!"), null);
			}
		}
	}

	private void applyProxy() {
		HttpParams params = this.client.getParams();
		if (AppContext.isProxyNeeded()) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			// Both a host and a port are needed; Proxy returns -1 when no port is set.
			if ((host != null) && (port != -1)) {
				params.setParameter(
						"http.route.default-proxy", new HttpHost(
								host, port));
			} else {
				params.removeParameter("http.route.default-proxy");
			}
		} else {
			params.removeParameter("http.route.default-proxy");
		}
	}

	private void executeWithRetry() throws ConnectException {
		boolean retry = true;
		IOException _exception = null;
		HttpRequestRetryHandler retryHandler = this.client.getHttpRequestRetryHandler();

		while (retry) {
			try {
				executeRequest();
				return;
			} catch (IOException e) {
				_exception = e;
				this.retryCount += 1;
				retry = retryHandler.retryRequest(_exception,
						this.retryCount, this.context);
			} catch (NullPointerException e) {
				// The null pointer error is wrapped as an IOException so the retry handler, which
				// takes an IOException, can judge it.
				_exception = new IOException("NPE in HttpClient" + e.getMessage());
				this.retryCount += 1;
				retry = retryHandler.retryRequest(_exception,
						this.retryCount, this.context);
			}
		}

		// This is reached only when the retry handler declines. ConnectException is an
		// IOException, so run reports it as a failure using its toString text.
		ConnectException _connectException = new ConnectException();
		_connectException.initCause(_exception);
		throw _connectException;
	}

	@Override
	public void run() {
		try {
			if (this.callback != null) {
				this.callback.sendStartMessage();
			}
			executeWithRetry();
		} catch (IOException e) {
			if (this.callback != null) {
				this.callback.sendFailureMessage(e,
						e.toString());
			}
		}
		// This sits outside the try, so the finish message follows both success and failure.
		if (this.callback != null) {
			this.callback.sendFinishMessage();
		}
	}
}
