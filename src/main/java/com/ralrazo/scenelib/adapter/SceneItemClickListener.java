package com.ralrazo.scenelib.adapter;

import com.ralrazo.scenelib.model.SceneInfo;

/** Told which scene of a column adapter's cell was tapped. */
public interface SceneItemClickListener {
	void onSceneClick(SceneInfo scene);
}
