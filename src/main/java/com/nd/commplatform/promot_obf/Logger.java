package com.nd.commplatform.promot_obf;

import android.util.Log;

/**
 * Debug log of the game center.
 */
public final class Logger {
	private static final String TAG = "NdPromot";

	private Logger() {
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
