/*
 * Extends the base product with icon url, description, original and sale prices, start and end
 * times and fee info, and writes all of them into one parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 完整的产品定义
 */
public class NdProductInfo extends NdBaseProductInfo {

	String iconUrl;
	String description;
	double originalPrice;
	double salePrice;
	String startTime;
	String endTime;
	NdFeeInfo feeInfo;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Base code and name come first, as in the parent, then the added fields; feeInfo goes
		// last as a nested parcelable.
		parcel.writeString(getProductCode());
		parcel.writeString(getProductName());
		parcel.writeString(iconUrl);
		parcel.writeString(description);
		parcel.writeDouble(originalPrice);
		parcel.writeDouble(salePrice);
		parcel.writeString(this.startTime);
		parcel.writeString(this.endTime);
		parcel.writeParcelable(feeInfo, 0);
	}

	public static final Parcelable.Creator<NdProductInfo> CREATOR = new PreDrawListener();
}
