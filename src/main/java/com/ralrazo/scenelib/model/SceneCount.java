package com.ralrazo.scenelib.model;

/** A message count as the server answers it: count, the timestamp it was counted at and the last id. */
public class SceneCount {
	public int count;
	public long timestamp;
	public long id;
}
