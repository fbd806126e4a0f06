/*
 * Carries the outcome of a payment, its success flag, order and transaction ids, message, total
 * amount and extra text, through a parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付结果信息
 */
public class NdPayResultInfo implements Parcelable
{

	/**
	 * 是否支付成功，true:支付成功，false:支付失败
	 */
	public boolean success;

	/**
	 * 商户订单号
	 */
	public String orderId;

	/**
	 * 平台流水号
	 */
	public String transactionId;

	/**
	 * 提示信息
	 */
	public String message;

	/**
	 * 总金额
	 */
	public double totalAmount;

	/**
	 * 开发者扩展信息
	 */
	public String extra;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// success goes in as 1 or 0 ahead of the strings and the double; NdPayResultInfoCreator
		// must read them back in this order.
		parcel.writeInt(success == true ? 1 : 0);
		parcel.writeString(orderId);
		parcel.writeString(transactionId);
		parcel.writeString(message);
		parcel.writeDouble(totalAmount);
		parcel.writeString(extra);
	}

	public static final Parcelable.Creator<NdPayResultInfo> CREATOR = new NdPayResultInfoCreator();
}
