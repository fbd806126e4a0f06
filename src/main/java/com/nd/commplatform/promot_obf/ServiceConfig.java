package com.nd.commplatform.promot_obf;

/**
 * Server settings of the game center. ticket is the session ticket sent with each request; it
 * stays empty while nobody is signed in.
 */
public final class ServiceConfig {
	public static String ticket = "";

	/** Base address of the game center service. */
	public static String baseUrl = "http://api.example/promot/";

	private ServiceConfig() {
	}
}
