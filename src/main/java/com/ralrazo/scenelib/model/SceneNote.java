package com.ralrazo.scenelib.model;

public class SceneNote implements UserAuthored {
	public long id;
	public String label;
	public String title;
	public String subtitle;
	public String note;

	public String name;
	public String summary;

	public long count;
	public long userId;
	public long createTime;
	public long updateTime;
	
	@Override
	public long getUserId() {
		return userId;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The residence goes into summary; the subtitle field is not set here.
	 */
	@Override
	public void setResidence(String subtitle) {
		this.summary = subtitle;
	}
}
