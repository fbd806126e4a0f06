/*
 * Holds a page index and a page size, normalising both when set, and writes them into a parcel as
 * two ints.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页信息
 */
public class NdPagination implements Parcelable
{
	int pageIndex;
	int pageSize;

	public NdPagination()
	{
		pageIndex = 1;
		pageSize = 5;
	}

	/**
	 * 获取当前页索引
	 * 
	 * @return 当前页索引
	 */
	public int getPageIndex()
	{
		return pageIndex;
	}

	/**
	 * 设置当前页索引. 默认：第1页；最小为：第1页
	 * 
	 * @param value
	 *            当前页索引
	 */
	public void setPageIndex(int value)
	{
		pageIndex = value;
		// Any value below 1 becomes 1, so setPageIndex(0) or setPageIndex(-4) gives page 1.
		if (pageIndex < 1)
			pageIndex = 1;
	}

	/**
	 * 获取每页显示记录数
	 * 
	 * @return 每页显示记录数
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	/**
	 * 设置每页显示记录数. 默认：每页5项；设置值若不是5的倍数，则自动取比该值大，且为5的倍数的整数；设置值若≤0，则自动赋值为5
	 * 
	 * @param value
	 *            每页显示记录数
	 */
	public void setPageSize(int value)
	{
		pageSize = value;
		if (pageSize <= 0)
			pageSize = 5;
		// Rounds up to the next multiple of 5: for 7, 7 - 2 + 5 = 10; 10 stays 10; 0 or -3 first
		// becomes 5.
		if (pageSize % 5 != 0)
			pageSize = pageSize - pageSize % 5 + 5;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeInt(pageIndex);
		parcel.writeInt(pageSize);
	}

	public static final Parcelable.Creator<NdPagination> CREATOR = new NdPaginationCreator();
}
