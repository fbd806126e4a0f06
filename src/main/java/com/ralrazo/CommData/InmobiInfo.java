package com.ralrazo.CommData;

/**
 * A loading-screen ad as the ad server gave it (table InmobiAdInfo): its id, its JSON and when it was saved.
 */
public class InmobiInfo {
	private String id;
	private String json;
	private long time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}


}
