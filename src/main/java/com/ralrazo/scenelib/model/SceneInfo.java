/*
 * Scene data that can be passed between Android components in a Parcel. writeToParcel writes the
 * fields in a fixed order, the Parcel constructor reads them back in that order, and CREATOR
 * builds instances for the framework. Equality compares sceneId alone.
 */
package com.ralrazo.scenelib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneInfo implements Parcelable {
	public static int STATE_DEFAULT = 0;	// 默认状态
	public static int STATE_ACTIVE = 1;

	public int approveStat;		// 审核状态
	public String sceneId;
	public int photoCount;
	public String title;
	public String city;			// 城市名称
	public String address;
	public long uid;				// 作者用户ID
	public String description;
	public String cover;
	public long creatorId;
	public long createTime;
	public int hotScore;			// 排序权重
	public int recommendScore;
	public int favorCount;
	public int viewCount;
	public int weatherStat;
	public long fileSize;			// 文件大小
	/**
	 * New instances start in STATE_DEFAULT. state is parceled, so it survives a round trip.
	 */
	public int state = STATE_DEFAULT;
	
	public SceneInfo() {
	}

	/**
	 * The read order must match writeToParcel field for field. approveStat and uid are not
	 * parceled, so they come back as 0.
	 */
	protected SceneInfo(Parcel in) {
		sceneId = in.readString();
		photoCount = in.readInt();
		title = in.readString();
		city = in.readString();
		address = in.readString();
		favorCount = in.readInt();
		viewCount = in.readInt();
		hotScore = in.readInt();
		cover = in.readString();
		recommendScore = in.readInt(); 
		creatorId = in.readLong();
		createTime = in.readLong();
		state = in.readInt();
		description = in.readString();
		fileSize = in.readLong();
		weatherStat = in.readInt();
	}

	/**
	 * The framework uses this CREATOR to rebuild SceneInfo objects from a Parcel.
	 */
	public static final Parcelable.Creator<SceneInfo> CREATOR
			= new SceneInfoCreator();

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SceneInfo)) {
			return false;
		}
		SceneInfo s = (SceneInfo) obj;
		// The argument's sceneId must be non-null, or this throws NullPointerException.
		return s.sceneId.equals(sceneId);
	}

	/**
	 * A field added here must be read at the same position in the Parcel constructor. Uploading
	 * writes its own fields after these.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sceneId);
		dest.writeInt(photoCount);
		dest.writeString(title);
		dest.writeString(city);
		dest.writeString(address);
		dest.writeInt(favorCount);
		dest.writeInt(viewCount);
		dest.writeInt(hotScore);
		dest.writeString(cover);
		dest.writeInt(recommendScore);
		dest.writeLong(creatorId);
		dest.writeLong(createTime);
		dest.writeInt(state);
		dest.writeString(description);
		dest.writeLong(fileSize);
		dest.writeInt(weatherStat);
	}
}
