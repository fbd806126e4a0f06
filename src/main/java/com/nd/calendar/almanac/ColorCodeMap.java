/*
 * Maps the five warning color names to two-digit codes, from 蓝色 "01" through 白色 "05", for
 * WarningResources.
 */
package com.nd.calendar.almanac;

import java.util.HashMap;

/**
 * 颜色字符串映射表，用来常见的警告颜色，对应的数字.
 * 如"黄色"=02,"红色"=04
 *
 */
class ColorCodeMap extends HashMap<String, String> {
	final WarningResources owner;
	
	ColorCodeMap(WarningResources resources) {
		super();
		owner = resources;
		put("蓝色" , "01");
		put("黄色" , "02");
		put("橙色" , "03");
		put("红色" , "04");
		put("白色" , "05");
	}
}
