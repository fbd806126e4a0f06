/*
 * Groups a list of software records under one type name. getList returns the stored Vector itself,
 * so a caller's changes to it show up here.
 */
package com.ralrazo.CommData;

import java.util.Vector;

/**
 * 软件分类信息
 */
public class SoftTypeInfo
{
	public Vector<SoftInfo> getList()
	{
		return mList;
	}

	public String getSoftType()
	{
		return mSoftType;
	}

	public void setList(Vector<SoftInfo> mList)
	{
		this.mList = mList;
	}

	public void setmSoftType(String mSoftType)
	{
		this.mSoftType = mSoftType;
	}

	private Vector<SoftInfo> mList;
	private String mSoftType;

}
