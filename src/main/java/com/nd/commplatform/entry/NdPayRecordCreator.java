package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a NdPayRecord in the order its writeToParcel writes it: order id, product name, pay channel, pay time, status, amount.
 */
final class NdPayRecordCreator implements Parcelable.Creator<NdPayRecord> {
	@Override
	public NdPayRecord createFromParcel(Parcel in) {
		NdPayRecord v = new NdPayRecord();
		v.setOrderId(in.readString());
		v.setProductName(in.readString());
		v.setPayChannel(in.readString());
		v.setPayTime(in.readString());
		v.setStatus(in.readInt());
		v.setAmount(in.readDouble());
		return v;
	}

	@Override
	public NdPayRecord[] newArray(int size) {
		return new NdPayRecord[size];
	}
}
