package com.ralrazo.scenelib.model;

/** A row of the post screen's topic list: the topic (null for "no topic") and whether it is picked. */
public class TopicItem {
	public TopicInfo topic;
	public boolean selected;
}
