/*
 * Rebuilds a TopicInfo by reading its fields one by one from the parcel in a fixed order.
 */
package com.ralrazo.scenelib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a TopicInfo from a parcel (its CREATOR). */
class TopicInfoCreator implements Parcelable.Creator<TopicInfo> {
	@Override
	public TopicInfo createFromParcel(Parcel in) {
		// The reads must follow exactly the order and types in which TopicInfo writes them; a
		// swapped or missing read shifts every value after it.
		TopicInfo topic = new TopicInfo();
		topic.cover = in.readString();
		topic.createTime = in.readLong();
		topic.desc = in.readString();
		topic.detailDesc = in.readString();
		topic.disUploadStat = in.readInt();
		topic.endTime = in.readLong();
		topic.height = in.readInt();
		topic.topicId = in.readInt();
		topic.topicNum = in.readInt();
		topic.status = in.readInt();
		topic.title = in.readString();
		topic.width = in.readInt();
		return topic;
	}

	@Override
	public TopicInfo[] newArray(int size) {
		return new TopicInfo[size];
	}
}
