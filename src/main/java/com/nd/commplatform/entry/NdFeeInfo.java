/*
 * Describes a fee setting and writes it into a parcel for passing between Android components.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 费用信息
 */
public class NdFeeInfo implements Parcelable {

	NdVirtualCurrency.NdVirtualCurrencyType currencyType;

	/**
	 * A new fee starts with BEAN91 as currency, disabled, and a period of 0.
	 */
	public NdFeeInfo() {
		currencyType = NdVirtualCurrency.NdVirtualCurrencyType.BEAN91;
		enabled = false;
		period = 0;
	}

	boolean enabled;

	NdFeeInfoConsumer consumer;

	NdFeeInfoSubscribe subscription;

	int period;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The currency type goes in as a Serializable, enabled as 1 or 0, and consumer and
		// subscription as nested parcelables, which may be null.
		parcel.writeSerializable(currencyType);
		parcel.writeInt(enabled == true ? 1 : 0);
		parcel.writeParcelable(consumer, 0);
		parcel.writeParcelable(subscription, 0);
		parcel.writeInt(period);
	}

	public static final Parcelable.Creator<NdFeeInfo> CREATOR = new DialView();
}
