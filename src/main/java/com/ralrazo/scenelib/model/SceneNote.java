package com.ralrazo.scenelib.model;

public class SceneNote implements UserAuthored {
	public long id;
	public String label;
	public String sceneId;
	public String photoId;
	public String reply;

	public String name;
	public String summary;

	public long commentId;
	public long userId;
	public long receiverId;
	public long eventTime;
	
	@Override
	public long getUserId() {
		return userId;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The residence goes into summary; the photoId field is not set here.
	 */
	@Override
	public void setResidence(String subtitle) {
		this.summary = subtitle;
	}
}
