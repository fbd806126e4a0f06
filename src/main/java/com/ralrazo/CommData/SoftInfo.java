/*
 * Holds one software download record that is filled from a JSON string and read back through
 * getters. SetJsonString parses the text with DateTextUtil.parseJson and copies eleven keys into
 * the fields. The setters can also fill the same fields directly. GetType returns 0, and
 * ToJsonObject returns null, so data only enters this class as JSON. mSoftVersionName and
 * mSPreviewPath are not touched by parsing; only their setters fill them.
 */
package com.ralrazo.CommData;

import com.nd.calendar.almanac2.DateTextUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 软件下载信息
 */
public class SoftInfo implements ICommData,Serializable
{

	private static final long serialVersionUID = 6051021855238889750L;

	@Override
	public int GetType()
	{
		return 0;
	}

	@Override
	public boolean SetJsonString(String jsonAll)
	{
		// The flag turns false only in the catch. Keys are read in order, so if one key is missing
		// or has the wrong type, the fields before it hold new values and the fields after it keep
		// their old ones.
		boolean bRet = true;
		try
		{
			JSONObject jobj = DateTextUtil.parseJson(jsonAll);
			// The JSON id key nSoftInfoId goes into mUid, which getUid returns.
			mUid = jobj.getInt("nSoftInfoId");
			mNSoftversion = jobj.getInt("nSoftInfoversion");
			mSoftName = jobj.getString("sSoftName");
			mSoftCompany = jobj.getString("sScompany");
			mSoftPreview = jobj.getString("sPreviewPath");
			mSoftPackageName = jobj.getString("sPackageName");
			mSoftIcoPath = jobj.getString("sIcoPath");
			mSoftDescribe = jobj.getString("sDsescribe");
			mLicense = jobj.getString("sLicense");
			mSoftUrl = jobj.getString("sSoftUrl");
			// The rating is read as a double and narrowed to float, so any precision beyond float
			// is lost.
			mSoftRating = (float)jobj.getDouble("fRating");
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bRet = false;
		}

		return bRet;
	}

	@Override
	public JSONObject ToJsonObject()
	{
		return null;
	}

	public String getLicense()
	{
		return mLicense;
	}

	public String getSoftCompany()
	{
		return mSoftCompany;
	}

	public String getSoftDescribe()
	{
		return mSoftDescribe;
	}

	public String getSoftIcoPath()
	{
		return mSoftIcoPath;
	}

	public String getSoftName()
	{
		return mSoftName;
	}

	public String getSoftPackageName()
	{
		return mSoftPackageName;
	}

	public String getSoftPreview()
	{
		return mSoftPreview;
	}

	public float getSoftRating()
	{
		return mSoftRating;
	}

	public String getSoftUrl()
	{
		return mSoftUrl;
	}

	public int getUid()
	{
		return mUid;
	}

	/**
	 * 授权
	 */
	private String mLicense;
	/**
	 * 软件公司
	 */
	private String mSoftCompany;
	/**
	 * 软件描述
	 */
	private String mSoftDescribe;
	/**
	 * 软件ico图标路径
	 */
	private String mSoftIcoPath;
	/**
	 * 软件名称
	 */
	private String mSoftName;
	/**
	 * 软件包名
	 */
	private String mSoftPackageName;
	/**
	 * 软件预览图
	 */
	private String mSoftPreview;
	/**
	 * 软件拉动地址
	 */
	private String mSoftUrl;
	/**
	 * 唯一ID
	 */
	private int mUid;
	
	/**
	 * Filled from the fRating key in SetJsonString.
	 */
	private float mSoftRating;

	public int getmNSoftversion()
	{
		return mNSoftversion;
	}

	/**
	 * Returns the same field as getLicense; setmLicense and setLicense also both write mLicense.
	 */
	public String getmLicense()
	{
		return mLicense;
	}

	public void setmNSoftversion(int mNSoftversion)
	{
		this.mNSoftversion = mNSoftversion;
	}

	public void setmLicense(String mLicense)
	{
		this.mLicense = mLicense;
	}

	public String getmSoftVersionName()
	{
		return mSoftVersionName;
	}

	public void setmSoftVersionName(String mSoftVersionName)
	{
		this.mSoftVersionName = mSoftVersionName;
	}

	/**
	 * Filled from the nSoftInfoversion key.
	 */
	private int mNSoftversion;

	private String mSoftVersionName;

	public void setSoftCompany(String softCompany)
	{
		mSoftCompany = softCompany;
	}

	/**
	 * A separate field from mSoftPreview: the sPreviewPath key is parsed into mSoftPreview, not
	 * into this one.
	 */
	public String getmSPreviewPath()
	{
		return mSPreviewPath;
	}

	public void setmSPreviewPath(String mSPreviewPath)
	{
		this.mSPreviewPath = mSPreviewPath;
	}

	private String mSPreviewPath;

	public void setLicense(String license)
	{
		mLicense = license;
	}

	public void setSoftDescribe(String softDescribe)
	{
		mSoftDescribe = softDescribe;
	}

	public void setSoftIcoPath(String softIcoPath)
	{
		mSoftIcoPath = softIcoPath;
	}

	public void setSoftName(String softName)
	{
		mSoftName = softName;
	}

	public void setSoftPackageName(String softPackageName)
	{
		mSoftPackageName = softPackageName;
	}

	public void setSoftPreview(String softPreview)
	{
		mSoftPreview = softPreview;
	}
	
	public void setSoftRating(float softRating)
	{
		mSoftRating = softRating;
	}

	public void setSoftUrl(String softUrl)
	{
		mSoftUrl = softUrl;
	}

	public void setUid(int uid)
	{
		mUid = uid;
	}

}
