package com.nd.commplatform.entry;

import android.content.Context;

/***
 * 应用信息
 */
public class NdAppInfo {

	/**
	 * 设置上下文环境
	 * @param context 上下文环境
	 */
	public void setContext(Context context) {
		// Fields are public, so callers may bypass these setters, and the setters add no checks.
		this.context = context;
	}
	public Context context;
	/**
	 * 设置应用代码
	 * @param code 应用代码
	 */
	public void setCode(int code) {
		this.code = code;
	}
	public int code;
	/**
	 * 设置应用名称
	 * @param name 应用名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	public String name;
}
