package com.ralrazo.UI1;

/**
 * Weather switches from the app config (act=104, weather.*), kept for the running process.
 */
public class WeatherConfig {
	/** Whether a city is suggested to the user from the located position; on unless the config says no. */
	public static boolean suggestCity = true;
}
