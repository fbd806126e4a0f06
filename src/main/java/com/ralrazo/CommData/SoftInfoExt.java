/*
 * Extends the software record with type, sort, shelf, flag and second id and version fields, all
 * read from the same JSON text. SetJsonString first lets the parent parse its keys, then parses
 * the string again for its own keys. The returned flag reflects only this second pass, because the
 * result of the parent call is not used. mNSoftInoAdId is not read from JSON and is filled only by
 * its setter.
 */
package com.ralrazo.CommData;

import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

public class SoftInfoExt extends SoftInfo
{
	private static final long serialVersionUID = 3958123746619008724L;

	public int getOpt()
	{
		return mOpt;
	}

	public int getSoftSort()
	{
		return mSoftSort;
	}

	public String getSoftType()
	{
		return mSoftType;
	}

	public int getTypeSort()
	{
		return mTypeSort;
	}

	public int getmNIcoPathFlag()
	{
		return mNIcoPathFlag;
	}

	public int getmNPreviewPathFlag()
	{
		return mNPreviewPathFlag;
	}

	public int getmNSoftId()
	{
		return mNSoftId;
	}

	public int getmNSoftIdVersion()
	{
		return mNSoftIdVersion;
	}

	public int getmNSoftInoAdId()
	{
		return mNSoftInoAdId;
	}

	public String getmSShelves()
	{
		return mSShelves;
	}

	public void setOpt(int opt)
	{
		mOpt = opt;
	}

	public void setSoftSort(int softSort)
	{
		mSoftSort = softSort;
	}

	public void setSoftType(String softType)
	{
		mSoftType = softType;
	}

	public void setTypeSort(int typeSort)
	{
		mTypeSort = typeSort;
	}

	public void setmNIcoPathFlag(int mNIcoPathFlag)
	{
		this.mNIcoPathFlag = mNIcoPathFlag;
	}

	public void setmNPreviewPathFlag(int mNPreviewPathFlag)
	{
		this.mNPreviewPathFlag = mNPreviewPathFlag;
	}

	public void setmNSoftId(int mNSoftId)
	{
		this.mNSoftId = mNSoftId;
	}

	public void setmNSoftIdVersion(int mNSoftIdVersion)
	{
		this.mNSoftIdVersion = mNSoftIdVersion;
	}

	public void setmNSoftInoAdId(int mNSoftInoAdId)
	{
		this.mNSoftInoAdId = mNSoftInoAdId;
	}

	public void setmSShelves(String mSShelves)
	{
		this.mSShelves = mSShelves;
	}

	@Override
	public boolean SetJsonString(String jsonAll)
	{
		// Runs first, so the parent's fields are filled before the subclass keys are read.
		super.SetJsonString(jsonAll);
		boolean bRet = true;
		try
		{
			JSONObject jobj = DateTextUtil.parseJson(jsonAll);
			mNSoftId = jobj.getInt("nSoftId");
			mTypeSort = jobj.getInt("nTypeSort");
			mNSoftIdVersion = jobj.getInt("nSoftIdVersion");
			mSoftSort = jobj.getInt("nSoftSort");
			mOpt = jobj.getInt("nOptFlag");
			mNPreviewPathFlag = jobj.getInt("nPreviewPathFlag");
			mNIcoPathFlag = jobj.getInt("nIcoPathFlag");
			mSShelves = jobj.getString("sShelves");
			// Overwrites the value read from nSoftIdVersion above. The field ends up holding
			// nSoftInfoversion, which is the same key the parent stores in mNSoftversion.
			mNSoftIdVersion = jobj.getInt("nSoftInfoversion");
			mSoftType = jobj.getString("sTypeName");// 软件分类
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bRet = false;
		}

		return bRet;
	}

	private int mNIcoPathFlag;

	private int mNPreviewPathFlag;

	private int mNSoftId;

	private int mNSoftIdVersion;

	/**
	 * 操作标识
	 */
	private int mOpt;

	/**
	 * No JSON key feeds this field; only setmNSoftInoAdId sets it.
	 */
	private int mNSoftInoAdId;

	/**
	 * 类型排序
	 */
	private int mTypeSort;
	/**
	 * 软件排序
	 */
	private int mSoftSort;
	/**
	 * 货架号
	 */
	private String mSShelves;
	/**
	 * 软件类型
	 */
	private String mSoftType;
}
