/*
 * Maps the five warning color names to android.graphics.Color constants: black for 黄色 and white
 * for the other four.
 */
package com.nd.calendar.almanac;

import android.graphics.Color;

import java.util.HashMap;

/**
 * 警告颜色名称到颜色值的映射表。
 *
 */
class ColorValueMap extends HashMap<String, Integer> {
	final WarningResources owner;
	
	ColorValueMap(WarningResources resources) {
		super();
		owner = resources;
		//黄色对应黑色，其余颜色对应白色
		put("蓝色", Color.WHITE);
		put("黄色", Color.BLACK);
		put("橙色", Color.WHITE);
		put("红色", Color.WHITE);
		put("白色", Color.WHITE);
	}
}
