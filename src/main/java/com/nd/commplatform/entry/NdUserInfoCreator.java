/*
 * Rebuilds an NdUserInfo from a Parcel by reading its fields one at a time in a fixed order: flags
 * first, then the strings, with sex read as a Serializable partway through.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an NdUserInfo in the order NdUserInfo.writeToParcel writes it.
 */
class NdUserInfoCreator implements Parcelable.Creator<NdUserInfo> {

	@Override
	public NdUserInfo createFromParcel(Parcel parcel) {
		NdUserInfo info = new NdUserInfo();
		// Each read must match the order in which the fields were written; reading one field out
		// of place shifts every field after it.
		info.flags = parcel.readInt();
		info.loginName = parcel.readString();
		info.nickname = parcel.readString();
		info.realName = parcel.readString();
		info.mobile = parcel.readString();
		info.email = parcel.readString();
		info.sex = (NdSex) parcel.readSerializable();
		info.signature = parcel.readString();
		info.provinceCode = parcel.readString();
		info.cityCode = parcel.readString();
		info.address = parcel.readString();
		info.identityNumber = parcel.readString();
		info.extraInfo = parcel.readString();
		return info;
	}

	@Override
	public NdUserInfo[] newArray(int size) {
		return new NdUserInfo[size];
	}
}
