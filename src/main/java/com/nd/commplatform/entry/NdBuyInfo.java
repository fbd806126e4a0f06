package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付请求信息
 */
public class NdBuyInfo implements Parcelable {

	/**
	 * Plain getters and setters with no validation; until set, fields are null or zero.
	 */
	private String orderId;// 订单号
	private String productId;// 产品代码
	private String currency;// 货币代码
	private double price;// 单价
	/**
	 * Stored as given; nothing here derives it from price times quantity.
	 */
	private double amount;// 金额
	private int quantity;// 购买数量
	private String remark;// 备注

	/**
	 * 获取商户订单号
	 * 
	 * @return 商户订单号
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 设置商户订单号
	 * 
	 * @param orderId
	 *            商户订单号
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 获取产品代码
	 * 
	 * @return 产品代码
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * 设置产品代码
	 * 
	 * @param productId
	 *            产品代码
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 获取货币代码
	 * 
	 * @return 货币代码
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * 设置货币代码
	 * 
	 * @param currency
	 *            货币代码
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * 获取 单价
	 * 
	 * @return 单价
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * 设置单价
	 * 
	 * @param price
	 *            单价
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * 获取金额
	 * 
	 * @return 金额
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * 设置金额
	 * 
	 * @param amount
	 *            金额
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * 获取数量
	 * 
	 * @return 数量
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * 设置数量
	 * 
	 * @param quantity
	 *            数量
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * 获取备注
	 * 
	 * @return 备注
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 设置备注
	 * 
	 * @param remark
	 *            备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Layout is three strings, then price, amount, quantity and remark.
	 * NdBuyInfoCreator.readBuyInfo reads in exactly this order. Adding or moving a field needs the
	 * same change there, or every later value is read from the wrong place.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(getOrderId());
		parcel.writeString(getProductId());
		parcel.writeString(getCurrency());
		parcel.writeDouble(getPrice());
		parcel.writeDouble(getAmount());
		parcel.writeInt(getQuantity());
		parcel.writeString(getRemark());
	}

	public static final Parcelable.Creator<NdBuyInfo> CREATOR = new NdBuyInfoCreator();
}
