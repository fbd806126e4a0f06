package com.nd.commplatform.promot_obf;

/**
 * The app id and key the game center requests are signed with.
 */
public class SdkConfig {
	private int appId;
	private String appKey;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
