package com.ralrazo.scenelib.model;

public class SceneNote implements Sortable {
	public long id;
	public String label;
	public String title;
	public String subtitle;
	public String note;

	public String name;
	public String summary;

	public long count;
	public long sortKey;
	public long createTime;
	public long updateTime;
	
	@Override
	public long getSortKey() {
		return sortKey;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The subtitle goes into summary; the subtitle field is not set here.
	 */
	@Override
	public void setSubtitle(String subtitle) {
		this.summary = subtitle;
	}
}
