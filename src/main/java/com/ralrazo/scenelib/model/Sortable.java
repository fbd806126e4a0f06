package com.ralrazo.scenelib.model;

/**
 * Items, drafts and notes share this so they can be ordered by getSortKey.
 */
public interface Sortable {
	public void setName(String name);
	public long getSortKey();
	public void setSubtitle(String subtitle);
}
