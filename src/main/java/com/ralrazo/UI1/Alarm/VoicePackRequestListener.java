/*
 * Result callbacks that ServerRequestThread calls with the adapter's current package.
 */
package com.ralrazo.UI1.Alarm;

public interface VoicePackRequestListener {
	/**
	 * 当成功连接到服务器并获取响应
	 */
	void onSuccess(VoicePackage pack);

	/**
	 * 当连接失败时
	 */
	void onFailure(VoicePackage pack);
}
