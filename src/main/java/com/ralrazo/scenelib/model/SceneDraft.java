package com.ralrazo.scenelib.model;

public class SceneDraft implements Sortable {
	public long id;
	public String label;
	public String name;
	public String subtitle;
	public long sortKey;
	public long createTime;
	
	@Override
	public long getSortKey() {
		return sortKey;
	}

	/**
	 * The name is stored in name, unlike SceneItem, which stores it in title.
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
