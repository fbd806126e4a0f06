package com.nd.calendar.almanac;

/** Reports the steps of a long task (the people sync): step of total, with a text for the user. */
public interface ProgressCallback {
	void onProgress(int step, int total, String message);
}
