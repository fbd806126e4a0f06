/*
 * Holds one top-up record, order id, product name, pay time and amount, and writes it into a
 * parcel read back by NdReChargingRecordCreator.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值记录
 */
public class NdReChargingRecord implements Parcelable{

	private String orderId;
	private String productName;
	private String payTime;
	private double amount;

	/**
	 * 获取平台订单号
	 * @return 平台订单号
	 */
	public String getOrderId() {
		return orderId;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}
	

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 获取支付完成时间
	 * @return 支付完成时间
	 */
	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	
	public double getAmount() {
		return amount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Three strings then a double, taken from the getters; the reader must keep this order,
		// since reading the double first would shift every string read after it.
		parcel.writeString(getOrderId());
		parcel.writeString(getProductName());
		parcel.writeString(getPayTime());
		parcel.writeDouble(getAmount());
	}
	
	public static final Parcelable.Creator<NdReChargingRecord> CREATOR = new NdReChargingRecordCreator();

}
