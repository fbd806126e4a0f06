package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a NdPayResultInfo in the order its writeToParcel writes it: success, order id, transaction id, message, total amount, extra.
 */
final class NdPayResultInfoCreator implements Parcelable.Creator<NdPayResultInfo> {
	@Override
	public NdPayResultInfo createFromParcel(Parcel in) {
		NdPayResultInfo v = new NdPayResultInfo();
		v.success = in.readInt() == 1;
		v.orderId = in.readString();
		v.transactionId = in.readString();
		v.message = in.readString();
		v.totalAmount = in.readDouble();
		v.extra = in.readString();
		return v;
	}

	@Override
	public NdPayResultInfo[] newArray(int size) {
		return new NdPayResultInfo[size];
	}
}
