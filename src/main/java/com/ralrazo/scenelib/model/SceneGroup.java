/*
 * Holds a total count together with a list of scene items.
 */
package com.ralrazo.scenelib.model;

import java.util.ArrayList;

public class SceneGroup {
	public int total;
	public ArrayList<SceneItem> items = new ArrayList<SceneItem>();
}
