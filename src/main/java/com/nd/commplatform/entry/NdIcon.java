/*
 * Describes an icon by type, remote url, local path, optional bitmap and a visibility flag, and
 * writes them into a parcel read back by NdIconCreator.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图标信息
 */
public class NdIcon implements Parcelable
{

	int type;
	String url;
	Bitmap bitmap;
	boolean visible;
	String localPath;

	public NdIcon()
	{
		url = null;
		bitmap = null;
		// Type defaults to 1 and icons start visible; url, bitmap and localPath start null.
		type = 1;
		visible = true;
		localPath = null;
	}

	/**
	 * 取得本地图标保存路径
	 * 
	 * @return 本地图标保存路径
	 */
	public String getLocalPath()
	{
		return this.localPath;
	}

	/**
	 * 设置本地图标保存路径
	 * 
	 * @param localPath
	 *            本地图标保存路径
	 */
	public void setLocalPath(String localPath)
	{
		this.localPath = localPath;
	}

	/**
	 * 返回图标的图片
	 * 
	 * @return 图标的图片
	 */
	public Bitmap getBitmap()
	{
		return bitmap;
	}

	/**
	 * 获取图标的url地址
	 * 
	 * @return 图标的url地址
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * 设置图标的url地址
	 * 
	 * @param url
	 *            图标的url地址
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * 获取图标的类型
	 * 
	 * @return 图标类型
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * 设置图标类型，只接受0到3，其它值忽略
	 * 
	 * @param type
	 *            图标类型
	 */
	public void setType(int type)
	{
		// Only 0 to 3 are stored; setType(5) or setType(-1) leaves the current type, 1 by default,
		// unchanged with no error.
		switch (type)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			this.type = type;
			break;
		default:
			break;
		}
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// Written order is type, url, localPath, bitmap, visible; the bitmap goes in as a nested
		// parcelable, so null is allowed, and visible is written as 1 or 0.
		parcel.writeInt(type);
		parcel.writeString(url);
		parcel.writeString(this.localPath);
		parcel.writeParcelable(bitmap, 0);
		parcel.writeInt(visible == true ? 1 : 0);
	}

	public static final Parcelable.Creator<NdIcon> CREATOR = new NdIconCreator();
}
