package com.belnevio.mobomarket.download.helper;

import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 格式化字符串。
	 * 
	 * @param format
	 *            格式字符串
	 * @param args
	 *            变量参数列表
	 * @return 指定格式化的字符串
	 */
	public static String format(final String format, final Object... args) {
		return String.format(Locale.ENGLISH, format, args);
	}

	/**
	 * 判断字符串是否空串。
	 * 
	 * @param value
	 *            字符串
	 * @return 是否空串
	 */
	public static boolean isBlank(final String value) {
		return value == null || "".equals(value.trim());
	}
}
