package com.ralrazo.scenelib.model;

/** One photo of a scene detail: its id, like count, whether I liked it, view count. */
public class PhotoInfo {
	public String id;
	public int favorCount;
	public boolean mine;
	public int seeCount;
}
