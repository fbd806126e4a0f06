package com.ralrazo.scenelib.model;

/**
 * Items, drafts and notes share this so the name and residence of the user getUserId gives can be filled in.
 */
public interface UserAuthored {
	public void setName(String name);
	public long getUserId();
	public void setResidence(String residence);
}
