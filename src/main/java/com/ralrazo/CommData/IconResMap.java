package com.ralrazo.CommData;

import java.util.HashMap;

/**
 * 图标键到资源 id 的映射
 */
class IconResMap extends HashMap<String, Integer> {
	/**
	 * Filled once per instance; a key not listed here returns null from get.
	 */
	IconResMap() {
		put("bk", 2130837580);
		put("one", 2130837552);
		put("two", 2130837553);
		put("three", 2130837554);
		put("four", 2130837555);
		put("five", 2130837556);
		put("2013", 2130837557);
	}
}
