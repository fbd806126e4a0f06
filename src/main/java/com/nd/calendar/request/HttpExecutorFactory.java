package com.nd.calendar.request;

import android.content.Context;

/**
 * Gives the client that runs the app's HTTP requests.
 */
public class HttpExecutorFactory {

	public static NetworkUtil create(Context context) {
		return new NetworkUtil(context);
	}
}
