package com.ralrazo.scenelib.model;

public class SceneDraft implements UserAuthored {
	public long id;
	public String photoId;
	public String name;
	public String subtitle;
	public long userId;
	public long createTime;
	
	@Override
	public long getUserId() {
		return userId;
	}

	/**
	 * The name is stored in name, as in SceneItem.
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setResidence(String subtitle) {
		this.subtitle = subtitle;
	}
}
