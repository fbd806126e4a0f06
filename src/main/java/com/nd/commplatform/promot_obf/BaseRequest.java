package com.nd.commplatform.promot_obf;

import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One game center request. The server answers {"Code":n,"Result":{...}}; Code 0 passes Result to
 * parse and the listener gets code 0 and the content, any other Code that code and null. A failed
 * connection gives -1, an unreadable answer -2. A cancelled request tells nobody.
 */
public abstract class BaseRequest<T> {
	public static final int ERROR_NETWORK = -1;
	public static final int ERROR_PARSE = -2;

	private static TaskHttpClient client;

	private final ResponseListener<T> listener;
	private volatile Future<?> future;
	private volatile boolean cancelled;

	protected BaseRequest(ResponseListener<T> listener) {
		this.listener = listener;
	}

	protected abstract String getUrl();

	/** The body to post; null sends a GET. */
	protected abstract HttpEntity getBody();

	protected abstract T parse(JSONObject result) throws JSONException;

	private static synchronized TaskHttpClient getClient() {
		if (client == null) {
			client = new TaskHttpClient();
		}
		return client;
	}

	public BaseRequest<T> send() {
		HttpUriRequest request;
		HttpEntity body = getBody();
		if (body == null) {
			request = new HttpGet(getUrl());
		} else {
			HttpPost post = new HttpPost(getUrl());
			post.setEntity(body);
			request = post;
		}
		future = getClient().send(request, new Callback());
		return this;
	}

	public void cancel() {
		cancelled = true;
		if (future != null) {
			future.cancel(true);
		}
	}

	private void deliver(int code, T content) {
		if (!cancelled && listener != null) {
			listener.onResponse(this, code, content);
		}
	}

	private final class Callback extends ResponseCallback {
		@Override
		protected void onStart() {
			Logger.log("BaseRequest: " + getUrl());
		}

		@Override
		protected void onSuccess(int statusCode, String content) {
			try {
				JSONObject json = new JSONObject(content);
				int code = json.optInt("Code", ERROR_PARSE);
				JSONObject result = json.optJSONObject("Result");
				if (code == 0 && result != null) {
					deliver(0, parse(result));
				} else {
					deliver(code == 0 ? ERROR_PARSE : code, null);
				}
			} catch (JSONException e) {
				Logger.log("BaseRequest: " + e);
				deliver(ERROR_PARSE, null);
			}
		}

		@Override
		protected void onFailure(Throwable error, String content) {
			Logger.log("BaseRequest failed: " + error);
			deliver(ERROR_NETWORK, null);
		}

		@Override
		protected void onFinish() {
			// Nothing left to cancel.
			future = null;
		}
	}
}
