/*
 * Reports the outcome of consuming a product, a flag, message, int code and optional auth data,
 * and writes it into a parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 产品的消费结果
 */
public class NdProductUseResult implements Parcelable
{

	boolean success;

	String message;

	int code;

	NdProductAuthInfo authInfo;

	public NdProductUseResult()
	{
		success = false;
		authInfo = null;
		code = 0;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// Written as success (1 or 0), message, code, then authInfo, which may be null.
		parcel.writeInt(success == true ? 1 : 0);
		parcel.writeString(message);
		parcel.writeInt(code);
		parcel.writeParcelable(authInfo, 0);
	}

	public static final Parcelable.Creator<NdProductUseResult> CREATOR = new DelayedTopPagerRunnable();
}
