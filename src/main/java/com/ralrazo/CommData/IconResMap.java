/*
 * Maps short string keys to drawable resource ids, putting all seven entries in the constructor so
 * lookups need no further setup.
 */
package com.ralrazo.CommData;

import com.ralrazo.UI1.R;
import java.util.HashMap;

/**
 * 图标键到资源 id 的映射
 */
class IconResMap extends HashMap<String, Integer> {
	IconResMap() {
		put("bk", R.drawable.apk_bk_image);
		put("one", R.drawable.apk_bk_image_1);
		put("two", R.drawable.apk_bk_image_2);
		put("three", R.drawable.apk_bk_image_3);
		put("four", R.drawable.apk_bk_image_4);
		put("five", R.drawable.apk_bk_image_5);
		put("2013", R.drawable.apk_bk_image_2013);
	}
}
