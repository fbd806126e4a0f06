/*
 * A user-authored item whose identity is its numeric id alone. equals and hashCode both use only
 * id, so the item can key hash collections.
 */
package com.ralrazo.scenelib.model;

public class SceneItem implements UserAuthored {
	public long id;
	public String label;
	public String name;
	public String subtitle;
	public long createTime;
	public long userId;
	public long replyId;
	public long replyUserId;
	
	@Override
	public long getUserId() {
		return userId;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The residence value is stored in subtitle.
	 */
	@Override
	public void setResidence(String subtitle) {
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
		// XORs the two 32-bit halves of id, as Long.hashCode does. For example, id 1L<<32 gives 1.
		return (int) (id ^ (id >>> 32));
	}
}
