package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a NdReChargingRecord in the order its writeToParcel writes it: order id, product name, pay time, amount.
 */
final class NdReChargingRecordCreator implements Parcelable.Creator<NdReChargingRecord> {
	@Override
	public NdReChargingRecord createFromParcel(Parcel in) {
		NdReChargingRecord v = new NdReChargingRecord();
		v.setOrderId(in.readString());
		v.setProductName(in.readString());
		v.setPayTime(in.readString());
		v.setAmount(in.readDouble());
		return v;
	}

	@Override
	public NdReChargingRecord[] newArray(int size) {
		return new NdReChargingRecord[size];
	}
}
