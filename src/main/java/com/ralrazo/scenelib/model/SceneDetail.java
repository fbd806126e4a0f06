/*
 * Holds a scene's detail as plain public fields; the photos and topicInfo are nested models, while
 * weather and watermark stay raw JSON objects.
 */
package com.ralrazo.scenelib.model;

import org.json.JSONObject;

/** A scene's detail as SceneRepository.fetchSceneDetail parses it. */
public class SceneDetail {
	public String id;
	public PhotoInfo[] photos;
	public LocationInfo location;
	public String desc;
	public int favorCount;
	public long creatorId;
	public long createTime;
	public int weatherStat;
	public JSONObject weather;
	public JSONObject watermark;
	public TopicInfo topicInfo;
}
