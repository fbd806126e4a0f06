package com.ralrazo.scenelib.activity.sceneselect;

import com.ralrazo.scenelib.model.TopicInfo;

/** A row of the post screen's topic list: the topic (null for "no topic") and whether it is picked. */
public class TopicItem {
	public TopicInfo topic;
	public boolean selected;
}
