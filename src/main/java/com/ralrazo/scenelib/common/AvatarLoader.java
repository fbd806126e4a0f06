package com.ralrazo.scenelib.common;

/**
 * Holds the scene community's sign-in token for the process: the scene screens set it after a
 * sign-in (or restore it from their saved state), and requests that act for the user send it.
 */
public class AvatarLoader {
	private static AvatarLoader instance;

	private String token;

	public static synchronized AvatarLoader getInstance() {
		if (instance == null) {
			instance = new AvatarLoader();
		}
		return instance;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
