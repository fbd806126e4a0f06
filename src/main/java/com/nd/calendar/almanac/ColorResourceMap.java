/*
 * Maps each of the five warning color names to its R.color resource id, so the color can be
 * resolved through the app's resources.
 */
package com.nd.calendar.almanac;

import com.nd.calendar.R;

import java.util.HashMap;

/**
 * 警告颜色名称到颜色资源的映射表。
 *
 */
class ColorResourceMap extends HashMap<String, Integer> {
	final WarningResources owner;
	
	ColorResourceMap(WarningResources resources) {
		super();
		owner = resources;
		put("蓝色", R.color.warning_blue);
		put("黄色", R.color.warning_yellow);
		put("橙色", R.color.warning_orange);
		put("红色", R.color.warning_red);
		put("白色", R.color.warning_white);
	}
}
