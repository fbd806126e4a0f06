package com.ralrazo.scenelib.model;

/** The time of a city's latest scene (latest_scene_time[0].latest_time). */
public class LatestSceneTime {
	public long latestTime;
}
