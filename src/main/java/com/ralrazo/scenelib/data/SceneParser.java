package com.ralrazo.scenelib.data;

import android.content.Context;

import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneListResult;
import com.ralrazo.scenelib.model.TopicInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneParser {
	private static SceneParser instance;

    /**
     * JSON keys map onto differently named SceneInfo fields. createTime holds create_time, and the
     * duplicate check below depends on it.
     */
    private int parseScenes(SceneListResult sceneListResult, StringBuilder buffer) {
    	int errorCode = 0;
    	int len = sceneListResult.scenes.size();
    	// A non-empty list means this page is appended, so new items are checked against the
    	// existing ones.
    	boolean isAppend = len != 0;
    	try {
    		
			JSONObject objSceneList = new JSONObject(buffer.toString());
			JSONArray arrScenes = null;
			
			sceneListResult.cursor = objSceneList.optLong("pre_timestamp");
			sceneListResult.total = objSceneList.optInt("total");
			arrScenes = objSceneList.optJSONArray("data");
			// The response must contain data. A missing cover, photos, location, favors, recommend
			// or creator object throws JSONException, which aborts the rest of the page.
			int scenesLen = arrScenes.length();
			for (int i = 0; i < scenesLen; i++) {
				JSONObject objScene = arrScenes.getJSONObject(i);
				
				SceneInfo sceneInfo = new SceneInfo();
				sceneInfo.sceneId = objScene.optString("id");
                sceneInfo.cover = objScene.getJSONObject("cover").optString("id");
                sceneInfo.photoCount = objScene.getJSONObject("photos").optInt("num");//图片数
				sceneInfo.city = objScene.getJSONObject("location").optString("city");
                sceneInfo.address = objScene.getJSONObject("location").optString("address_short");
                sceneInfo.favorCount = objScene.getJSONObject("favors").optInt("num");//赞
                JSONObject obsee = objScene.optJSONObject("see");
                if (obsee != null) {
                    sceneInfo.viewCount = obsee.optInt("num");//浏览
                }
                sceneInfo.hotScore = objScene.optInt("hotscore");
				sceneInfo.recommendScore = objScene.getJSONObject("recommend").optInt("score");
				sceneInfo.creatorId = objScene.getJSONObject("creator").optLong("id");
				sceneInfo.createTime = objScene.optLong("create_time");
				sceneInfo.description = objScene.optString("desc");
				sceneInfo.state = SceneInfo.STATE_ACTIVE;
				
				boolean isNeed = true;
				// Existing items are scanned from the end. If an existing item is newer, checking
				// stops for this and all later items, because input is taken as time-ordered.
				// Existing times [300,200] and new time 250: 250 is not below 200, then 250 is
				// below 300, so it is added and checks end. A new time of 200 with the same id as
				// the last item is skipped.
				if(isAppend){
					for (int j = len-1; j >= 0; j--) {
						SceneInfo scene = sceneListResult.scenes.get(j);
						if (sceneInfo.createTime < scene.createTime) {
							isAppend = false;
							isNeed = true;
							break;
						} else if (sceneInfo.sceneId.equals(scene.sceneId)) {
							isNeed = false;
							break;
						}
					}
				}

				if (isNeed) {
                    sceneListResult.scenes.add(sceneInfo);
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Scenes parsed before the failure stay in the list.
			errorCode = R.string.error_data_parse_fail;
		}
    	
        return errorCode;
    }
    
	public static SceneParser getInstance(){
		if(instance == null){
			instance = new SceneParser();
		}
		return instance;
	}

    /**
     * Any exception leaves topicInfo partly filled. loadTopic still returns only the request
     * result.
     */
    private void parseTopic(TopicInfo topicInfo, StringBuilder buffer) {
        try {
            JSONObject objTopic = new JSONObject(buffer.toString());
            topicInfo.cover = objTopic.optString("cover");
            topicInfo.createTime = objTopic.optLong("create_time");
            topicInfo.desc = objTopic.optString("desc");
            topicInfo.detailDesc = objTopic.optString("detail_desc");
            topicInfo.disUploadStat = objTopic.optInt("dis_upload_stat");
            topicInfo.endTime = objTopic.optLong("end_time");
            topicInfo.height = objTopic.optInt("height");
            topicInfo.topicId = objTopic.optInt("id");
            topicInfo.status = objTopic.optInt("status");
            topicInfo.title = objTopic.optString("title");
            topicInfo.topicNum = objTopic.optInt("topic_num");
            topicInfo.width = objTopic.optInt("width");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseTopics(ArrayList<TopicInfo> lst, StringBuilder buffer) {
        int len = lst.size();
        boolean isAppend = len != 0;
        try {
            JSONArray arrTopic = new JSONArray(buffer.toString());
            for (int i = 0; i < arrTopic.length(); i++) {
                TopicInfo topicInfo = new TopicInfo();

                // A non-object entry yields null here. The catch below then stops the rest of the
                // array.
                JSONObject objTopic = arrTopic.optJSONObject(i);
                topicInfo.cover = objTopic.optString("cover");
                topicInfo.createTime = objTopic.optLong("create_time");
                topicInfo.desc = objTopic.optString("desc");
                topicInfo.detailDesc = objTopic.optString("detail_desc");
                topicInfo.disUploadStat = objTopic.optInt("dis_upload_stat");
                topicInfo.endTime = objTopic.optLong("end_time");
                topicInfo.height = objTopic.optInt("height");
                topicInfo.topicId = objTopic.optInt("id");
                topicInfo.status = objTopic.optInt("status");
                topicInfo.title = objTopic.optString("title");
                // List entries take topicNum from scene_num, while parseTopic reads topic_num.
                topicInfo.topicNum = objTopic.optInt("scene_num");
                topicInfo.width = objTopic.optInt("width");

                boolean isNeed = true;
                // Duplicates are checked the same way as in parseScenes, using createTime for
                // order and topicId for identity.
                if (isAppend) {
                    for (int j = len - 1; j >= 0; j--) {
                        TopicInfo tInfo = lst.get(j);
                        if (topicInfo.createTime < tInfo.createTime) {
                            isAppend = false;
                            isNeed = true;
                            break;
                        } else if (topicInfo.topicId == tInfo.topicId) {
                            isNeed = false;
                            break;
                        }
                    }

                }
                if (isNeed) {
                    lst.add(topicInfo);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int loadTopic(Context context, TopicInfo topicInfo, long id, int flag, StringBuilder buffer) {
        // Parsing runs only when the request returns 0. The buffer then holds the raw response.
        int res = SceneApi.getInstance(context).loadTopics(id, flag, buffer);
        if (res == 0) {
            parseTopic(topicInfo, buffer);
        }
        return res;
    }

    public int loadScenes(Context context, SceneListResult sceneListResult, int topicId, long accountId, int count,
            int scene_num, StringBuilder buffer) {
        int res = SceneApi.getInstance(context).loadTopicScenes(topicId, accountId, count, scene_num, buffer);
        if (res == 0) {
            parseScenes(sceneListResult, buffer);
        }
        return res;
    }

    public int loadTopics(Context context, ArrayList<TopicInfo> sceneList, long accountId, int count, int scene_num,
            StringBuilder buffer) {
        int res = SceneApi.getInstance(context).loadTopicList(accountId, count, scene_num, buffer);
        if (res == 0) {
            parseTopics(sceneList, buffer);
        }
        return res;
    }
}
