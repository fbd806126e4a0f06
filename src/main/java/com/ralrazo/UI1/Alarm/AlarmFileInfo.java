/*
 * Holds one alarm sound entry, an id, a name and a file URL, filled from a JSON object.
 */
package com.ralrazo.UI1.Alarm;

import android.util.Log;

import org.json.JSONObject;

/**
 * 闹钟文件的 info,包含id、名称和文件地址
 *
 */
public class AlarmFileInfo
{
	private int id;
	private String name = "";
	private String fileUrl = "";
	
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns false when id or fileUrl is missing or mistyped, since getInt and getString throw; a
	 * missing name becomes an empty string. The log calls read the same keys before any setter
	 * runs, so a failure leaves every field unchanged.
	 */
	public boolean loadFromJson(JSONObject jsonObject)
	{
		try
		{
			Log.e("id",""+jsonObject.getInt("id"));
			Log.e("name",""+jsonObject.optString("name"));
			Log.e("fileUrl",""+jsonObject.getString("fileUrl"));
			setId(jsonObject.getInt("id"));
			setName(jsonObject.optString("name"));
			setFileUrl(jsonObject.getString("fileUrl"));
			return true;
		} catch (Exception e)
		{
			return false;
		}

	}

	public String getName()
	{
		return name;
	}

	public void setFileUrl(String fileUrl)
	{
		this.fileUrl = fileUrl;
		
	}
	
	public String getFileUrl()
	{
		return fileUrl;
	}

}
