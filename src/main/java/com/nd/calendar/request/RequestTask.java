package com.nd.calendar.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * One GET request run off the main thread; its answer reaches a ResultCallback on the main
 * thread: success with the JSON object when the server answered 200 with a JSON object, else
 * failure with null.
 */
public class RequestTask {

	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "RequestTask");
			t.setDaemon(true);
			return t;
		}
	});

	private final Context context;
	private final String url;

	public RequestTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public static RequestTask createWithUrl(Context context, String url) {
		return new RequestTask(context, url);
	}

	/**
	 * The params (may be null) are added to url's query.
	 */
	public static RequestTask createWithParams(Context context, String url, Map<String, ?> params) {
		RequestUrl request = new RequestUrl(url);
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				request.addParam(e.getKey(), e.getValue());
			}
		}
		return new RequestTask(context, request.toString());
	}

	/**
	 * Starts the request; callback (may be null) is called once on the main thread.
	 */
	public void execute(final ResultCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				final JSONObject json = load();
				if (callback != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onResult(json != null, json);
						}
					});
				}
			}
		});
	}

	/**
	 * The answer as a JSON object, or null when the request failed or the body is not one.
	 */
	private JSONObject load() {
		try {
			RequestUrl request = new RequestUrl(url);
			NetworkUtil.prepare(request);
			StringBuffer body = new StringBuffer();
			int status = new NetworkUtil(context).request(request.toString(), body);
			if (status == NetworkUtil.RESULT_SUCCESS) {
				return new JSONObject(body.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
