/*
 * Holds a product's code and name and carries them across Android parcels;
 * NdBaseProductInfoCreator rebuilds an instance by reading the same two strings in the same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基本产品信息
 */
public class NdBaseProductInfo implements Parcelable {

	/**
	 * Package-private so the creator in this package can fill the field directly while reading a
	 * parcel.
	 */
	String productCode;
	String productName;

	/**
	 * 获取产品代码
	 * 
	 * @return 产品代码
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * 设置产品代码
	 * 
	 * @param productCode
	 *            产品代码
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * 获取产品名称
	 * 
	 * @return 产品名称
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * 设置产品名字
	 * 
	 * @param productName
	 *            产品名字
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Code goes in before name; NdProductInfo writes these two first in the same order too.
		parcel.writeString(productCode);
		parcel.writeString(productName);
	}

	public static final Parcelable.Creator<NdBaseProductInfo> CREATOR = new NdBaseProductInfoCreator();
}
