/*
 * Process-wide string map behind a lazily created singleton. get returns null both for an absent
 * key and for a key stored with null, and clear empties the map for every caller.
 */
package com.ralrazo.UI1.cache;

import java.util.HashMap;

public class StringCache {
    public static StringCache instance = null;
    private HashMap<String, String> cache = new HashMap();

    public StringCache() {
    }

    public static StringCache getInstance() {
        // The lock is taken only while instance is still null, so later calls return without
        // synchronizing.
        if(instance == null) {
            synchronized(StringCache.class) {
                if(instance == null) {
                    instance = new StringCache();
                }
            }
        }

        return instance;
    }

    public String get(String key) {
        return this.cache != null && this.cache.containsKey(key)?this.cache.get(key):null;
    }

    public void put(String key, String value) {
        if(this.cache != null) {
            this.cache.put(key, value);
        }

    }

    public void clear() {
        if(this.cache != null) {
            this.cache.clear();
        }

    }
}
