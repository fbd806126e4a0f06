/*
 * Maps the five warning color names to levels 0 to 4, which WarningResources.getColorIndex reads.
 */
package com.nd.calendar.almanac;

import java.util.HashMap;

/**
 * 颜色映射表，用来常见的警告颜色，对应的等级.
 * 如"黄色"=1,"红色"=3
 *
 */
class ColorIndexMap extends HashMap<String, Integer> {
	final WarningResources owner;
	
	ColorIndexMap(WarningResources resources) {
		super();
		owner = resources;
		put("蓝色", 0);
		put("黄色", 1);
		put("橙色", 2);
		put("红色", 3);
		put("白色", 4);
	}
}
