/*
 * Topic data filled from a JSON object and passed between Android components in a Parcel.
 * fillFromJson uses the opt getters, so an absent key gives 0 for a number and an empty string for
 * text instead of throwing. CREATOR rebuilds instances using the order that writeToParcel writes.
 */
package com.ralrazo.scenelib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TopicInfo implements Parcelable {
	public String cover;	//封面图
	public long createTime;	//创建时间
	public String desc;		//话题描述
	public String detailDesc;	//详细描述
	public int disUploadStat;	//是否允许分享上传
	public long endTime;			//结束时间
	public int height;			//封面图高度
	public int topicId;			//话题id
	public int topicNum;		//分享数量
	public int status;
	public String title;		//话题标题
	public int width;			//封面图宽度
	
	public TopicInfo() {
	}
	
	/**
	 * Calls fillFromJson, so a null json throws NullPointerException.
	 */
	public TopicInfo(JSONObject json) {
		fillFromJson(json);
	}

	public void fillFromJson(JSONObject json) {
		cover = json.optString("cover");
		createTime = json.optLong("create_time");
		desc = json.optString("desc");
		detailDesc = json.optString("detail_desc");
		disUploadStat = json.optInt("dis_upload_stat");
		endTime = json.optLong("end_time");
		height = json.optInt("height");
		// The topic's id comes from the JSON key "id".
		topicId = json.optInt("id");
		status = json.optInt("status");
		title = json.optString("title");
		topicNum = json.optInt("topic_num");
		width = json.optInt("width");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Whatever reads this Parcel through CREATOR must consume the fields in exactly this order
		// and with these types.
		dest.writeString(cover);
		dest.writeLong(createTime);
		dest.writeString(desc);
		dest.writeString(detailDesc);
		dest.writeInt(disUploadStat);
		dest.writeLong(endTime);
		dest.writeInt(height);
		dest.writeInt(topicId);
		dest.writeInt(topicNum);
		dest.writeInt(status);
		dest.writeString(title);
		dest.writeInt(width);
	}
	
	public static final Parcelable.Creator<TopicInfo> CREATOR
			= new TopicInfoCreator();
}
