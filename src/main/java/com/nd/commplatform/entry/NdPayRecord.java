/*
 * Holds one successful payment, order id, product name, payment channel, pay time as text, an int
 * status and a double amount, and writes them into a parcel read back by NdPayRecordCreator.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买并支付成功的记录
 */
public class NdPayRecord implements Parcelable
{

	private String orderId;
	private String productName;
	private String payChannel;
	private String payTime;
	/**
	 * An int code set by whoever fills the record; nothing here checks or limits its value.
	 */
	private int status;
	private double amount;

	/**
	 * 获取平台订单号
	 * 
	 * @return 平台订单号
	 */
	public String getOrderId()
	{
		return orderId;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	/**
	 * 获取支付渠道
	 * 
	 * @return 支付渠道
	 */
	public String getPayChannel()
	{
		return payChannel;
	}

	public void setPayChannel(String payChannel)
	{
		this.payChannel = payChannel;
	}

	/**
	 * 获取支付完成时间
	 * 
	 * @return 支付完成时间
	 */
	public String getPayTime()
	{
		return payTime;
	}

	public void setPayTime(String payTime)
	{
		this.payTime = payTime;
	}

	/**
	 * 获取支付状态
	 * 
	 * @return 支付状态
	 */
	public int getStatus()
	{
		return status;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public double getAmount()
	{
		return amount;
	}

	/**
	 * 获取购买产品名称
	 * 
	 * @return 购买产品名称
	 */
	public String getProductName()
	{
		return productName;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// Written through the getters in a fixed order: four strings (order id, product name,
		// channel, time), then status as an int and amount as a double; the reader must follow
		// exactly this order, since moving a string past the int or double misreads every later
		// field.
		parcel.writeString(getOrderId());
		parcel.writeString(getProductName());
		parcel.writeString(getPayChannel());
		parcel.writeString(getPayTime());
		parcel.writeInt(getStatus());
		parcel.writeDouble(getAmount());
	}

	public static final Parcelable.Creator<NdPayRecord> CREATOR = new NdPayRecordCreator();
}
