package com.nd.todo.common;

/**
 * 结果代码
 *
 */
public final class ResultCode {
	// 处理成功
	public static int statusSuccess = 0;

	// 待处理
	public static int statusPending = 1;

	// 忙，多次处理
	public static int statusBusy = 2;

	// 错误
	public static int statusError = -1;

	// 超时
	public static int statusTimeout = -2;
}
