/*
 * Describes whether and how a product is owned, id, validity, use count, status, a note and
 * optional auth data, and writes them into a parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 产品的所有权信息
 */
public class NdProductOwnershipInfo implements Parcelable {

	String productId;

	boolean valid;

	int useCount;

	int status;

	String note;

	NdProductAuthInfo authInfo;

	/**
	 * Starts invalid with zero uses and status, an empty note and no auth info; productId stays
	 * null.
	 */
	public NdProductOwnershipInfo() {
		valid = false;
		useCount = 0;
		status = 0;
		note = "";
		authInfo = null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(productId);
		parcel.writeInt(valid == true ? 1 : 0);
		parcel.writeInt(useCount);
		parcel.writeInt(status);
		parcel.writeString(note);
		parcel.writeParcelable(authInfo, 0);
	}

	public static final Parcelable.Creator<NdProductOwnershipInfo> CREATOR = new PostLayoutRunnable();
}
