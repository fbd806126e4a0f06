package com.ralrazo.UI1.weather;

/**
 * Plain data holder with public mutable fields and a no-argument constructor; it carries no logic.
 */
public class WeatherDownloadInfo
{

	public int climeId;
	public int size;
	public String md5;
	public String icon;
	public String name;
	public String fileUrl;
	public int unzipFiles;
	public String version;
	public int type;
	public int id;

	public WeatherDownloadInfo()
	{

	}
}
