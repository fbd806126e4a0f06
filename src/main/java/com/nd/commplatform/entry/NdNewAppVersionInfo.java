/*
 * Holds the details of an available app version: number and name, download url, description,
 * update log, file size, an md5 string and optional smart-update data, each filled in by setters.
 */
package com.nd.commplatform.entry;

public class NdNewAppVersionInfo
{
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String description;
	private String updateLog;
	/**
	 * Stays -1 until setFileSize is called, a value no real size takes, so a caller can tell an
	 * unknown size from an empty file.
	 */
	private long fileSize = -1;
	private String md5;
	/**
	 * Null unless setSmartUpdate supplies data, so getSmartUpdate callers must handle null.
	 */
	private NdSmartUpdateInfo smartUpdate = null;

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

	public String getDownloadUrl()
	{
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setUpdateLog(String updateLog)
	{
		this.updateLog = updateLog;
	}

	public long getFileSize()
	{
		return fileSize;
	}

	public void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}

	public void setMd5(String md5)
	{
		this.md5 = md5;
	}

	public void setSmartUpdate(NdSmartUpdateInfo smartUpdate)
	{
		this.smartUpdate = smartUpdate;
	}

	public NdSmartUpdateInfo getSmartUpdate()
	{
		return this.smartUpdate;
	}
}
