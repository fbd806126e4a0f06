package com.nd.calendar.request;

import org.json.JSONObject;

/**
 * Receives the answer of a {@link RequestTask} on the main thread: success is true when the server
 * answered 200 with a JSON object, which is then passed as result (null on failure).
 */
public interface ResultCallback {
	void onResult(boolean success, JSONObject result);
}
