/*
 * Receives the results of SceneDetailLoader's tasks, with one method per request. Most methods get
 * the repository's int status together with the data that was loaded.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.scenelib.model.MessageSettings;
import com.ralrazo.scenelib.model.SceneDraft;
import com.ralrazo.scenelib.model.SceneGroup;
import com.ralrazo.scenelib.model.SceneItem;

import java.util.ArrayList;
import java.util.List;

public interface SceneDetailCallback {
	void onCommentPageLoaded(int status, SceneGroup sceneGroup);

	void onCommentsLoaded(int status, SceneGroup sceneGroup, MessageSettings messageSettings);

	void onSceneDetailLoaded(int status, StringBuilder text);

	void onFavorResult(int status, String result);

	void onNicknameLoaded(String name);

	void onCommentReported(int status);

	void onLikersLoaded(int status, ArrayList<SceneDraft> arrayList);
	
	void onLikerPageLoaded(int status, ArrayList<SceneDraft> arrayList);

	/**
	 * Called only with a non-empty list, because AdLoadTask drops empty results.
	 */
	void onAdsLoaded(List<AdPlaceInfo> list);

	void onCommentDeleted(int status, SceneItem sceneItem);
}
