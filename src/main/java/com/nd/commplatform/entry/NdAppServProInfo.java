package com.nd.commplatform.entry;

/***
 * 移动应用服务提供的产品信息
 */
public class NdAppServProInfo {

	/**
	 * A key and a value, both strings; each setter stores its argument as given, null included.
	 */
	private String value;
	private String key;

	/**
	 * 获取键字段
	 * @return 键字段
	 */
	public String getKey() {
		return key;
	}
	/**
	 * 设置键字段
	 * @param key 键字段
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * 设置值字段
	 * @param value 值字段
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
