package com.ralrazo.scenelib.model;

public class SceneItem implements Sortable {
	public long id;
	public String label;
	public String title;
	public String subtitle;
	public long score;
	public long sortKey;
	public long createTime;
	public long updateTime;
	
	@Override
	public long getSortKey() {
		return sortKey;
	}

	@Override
	public void setName(String name) {
		title = name;
	}

	@Override
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		
		SceneItem sceneItem = (SceneItem) o;
		
		if (id != sceneItem.id) return false;
		
		return true;
	}

	@Override
	public int hashCode() {
		// This folds the 64-bit id into 32 bits, the same as Long.hashCode.
		return (int) (id ^ (id >>> 32));
	}
}
