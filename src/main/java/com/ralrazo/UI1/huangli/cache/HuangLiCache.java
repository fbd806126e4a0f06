/*
 * Keeps one lazily created, process-wide string map. getInstance uses double-checked creation,
 * locking on the StringCache class object, and clearCache empties the map without replacing the
 * instance.
 */
package com.ralrazo.UI1.huangli.cache;

import com.ralrazo.UI1.cache.StringCache;

import java.util.HashMap;

public class HuangLiCache {
	public static HuangLiCache instance = null;
	private HashMap<String, String> cache;

	public HuangLiCache () {
		cache = new HashMap<String, String>();
	}
	
	public static HuangLiCache getInstance() {
		if (instance == null) {
			synchronized (StringCache.class) {
				if (instance == null) {
					instance = new HuangLiCache();
				}
			}
		}
		return instance;
	}
	
	public void clearCache() {
		if (cache != null) {
			cache.clear();
		}
	}

	
}
