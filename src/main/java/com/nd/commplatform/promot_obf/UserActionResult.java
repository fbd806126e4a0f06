package com.nd.commplatform.promot_obf;

import org.json.JSONObject;

/**
 * The server's answer to a reported user action: how many times the game has been reported.
 */
public class UserActionResult {
	public final int count;

	public UserActionResult(JSONObject result) {
		count = result.optInt("count", 0);
	}
}
