/*
 * A scene queued for upload. It extends SceneInfo with local file, location, EXIF and status
 * fields, and parcels them after the parent's fields. JSON objects travel as strings and watermark
 * travels as an int. Failures while reading or writing are caught and printed, so later fields
 * keep their defaults.
 */
package com.ralrazo.scenelib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;

import org.json.JSONObject;

public class Uploading extends SceneInfo {
	public String uploadId;
	public String filePath;				// 本地文件路径
	public String location;
	public String cityCode;
	public String desc;
	public int channelId;
	public double latitude;
	public double longitude;
    public long shootTime;
    public JSONObject exifInfo;			// 图片exif信息
    public JSONObject extraInfo;		// 额外信息
    public String[] tags;
    public int priority;
    public int uploadStatus;
    public long lastModified;			// 文件最后修改时间
    public boolean hasLocation = false;	// 定位成功与否
    /**
     * cityWeather, weatherNow, hasLocation, uploadFinished and retryCount are not parceled, so a
     * rebuilt copy has them null, false or 0.
     */
    public CityWeatherInfo cityWeather;
    public RealTimeWeatherInfo weatherNow;
    public boolean uploadFinished;
    public boolean watermark;			// 水印开关 (exifInfo's template)
    public int optionFlag;
    public int weatherFlag;
    public int retryCount = 0;
    
	public Uploading() {
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality depends on uploadId alone. Anything that is not an Uploading is unequal; an
		// Uploading argument must have a non-null uploadId.
		if (!(obj instanceof Uploading)) {
			return false;
		}
		Uploading left = (Uploading) obj;
		return left.uploadId.equals(uploadId);
	}
	
	public Uploading(Parcel in) {
		// Must come first, because the parent's fields sit at the front of the Parcel.
		super(in);
		try {
			uploadId = in.readString();
			filePath = in.readString();
			latitude = in.readDouble();
			longitude = in.readDouble();
			shootTime = in.readLong();
			String extra = in.readString();
			// A null string read here gives a null object. Malformed JSON throws JSONException,
			// which the catch below handles.
			extraInfo = extra != null ? new JSONObject(extra) : null;
			String exif = in.readString();
			exifInfo = exif != null ? new JSONObject(exif) : null;
			// A null tags array written with writeStringArray comes back as null.
			tags = in.createStringArray();
			lastModified = in.readLong();
			uploadStatus = in.readInt();
			priority = in.readInt();
			location = in.readString();
			cityCode = in.readString();
			desc = in.readString();
			channelId = in.readInt();
			// Any non-zero value means true, matching the 1 or 0 written in writeToParcel.
			watermark = in.readInt() != 0;
			optionFlag = in.readInt();
			weatherFlag = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		// Writing the parent's fields first lets the constructor's super(in) read them from the
		// front.
		super.writeToParcel(dest, flags);
		// A null extraInfo or exifInfo is written as a null string.
		try {
			dest.writeString(uploadId);
			dest.writeString(filePath);
			dest.writeDouble(latitude);
			dest.writeDouble(longitude);
			dest.writeLong(shootTime);
			dest.writeString(extraInfo != null ? extraInfo.toString() : null);
			dest.writeString(exifInfo != null ? exifInfo.toString() : null);
			// 与构造函数中的读取顺序保持一致
			dest.writeStringArray(tags);
			dest.writeLong(lastModified);
			dest.writeInt(uploadStatus);
			dest.writeInt(priority);
			dest.writeString(location);
			dest.writeString(cityCode);
			dest.writeString(desc);
			dest.writeInt(channelId);
			dest.writeInt(watermark ? 1 : 0);
			dest.writeInt(optionFlag);
			dest.writeInt(weatherFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final Parcelable.Creator<Uploading> CREATOR
			= new UploadingCreator();
}
