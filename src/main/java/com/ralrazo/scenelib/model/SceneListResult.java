/*
 * Holds a scene list result: a total, a cursor starting at 0, and the scenes.
 */
package com.ralrazo.scenelib.model;

import java.util.ArrayList;

public class SceneListResult {
	public int total;
	public long cursor = 0;
	public ArrayList<SceneInfo> scenes;
}
