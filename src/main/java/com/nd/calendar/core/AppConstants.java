package com.nd.calendar.core;

/**
 * Fields are public and non-final, so any code can reassign them.
 */
public final class AppConstants {
	public static String apiKey = "YOUR_API_KEY"; // 应用 key
	public static int appId = 0; // 应用 id
}
