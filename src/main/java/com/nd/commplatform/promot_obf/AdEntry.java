package com.nd.commplatform.promot_obf;

import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import org.json.JSONObject;

/**
 * One ad of the game list banner: an image, and what a tap opens. Type 1 opens targetAction as a
 * URL; type 2 opens the game whose id is targetAction (app, linked by ConfigResponseListener).
 */
public class AdEntry {
	private final String imageUrl;
	private final int targetType;
	private final String targetAction;
	private NdAppEntry app;

	public AdEntry(JSONObject json) {
		imageUrl = json.optString("imageUrl", "");
		targetType = json.optInt("targetType", 0);
		targetAction = json.optString("targetAction", "");
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getTargetType() {
		return targetType;
	}

	public String getTargetAction() {
		return targetAction;
	}

	public NdAppEntry getApp() {
		return app;
	}

	public void setApp(NdAppEntry app) {
		this.app = app;
	}
}
