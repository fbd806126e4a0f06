// Stand-in for the image-loader fork's com.lib.image.loader.core.utils.HashUtil (Universal Image Loader
// under a renamed package): hands on to the served UIL 1.9.5's Md5FileNameGenerator, the key the loader
// uses for a URL's cached picture.
package com.lib.image.loader.core.utils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class HashUtil {

	private static final Md5FileNameGenerator GENERATOR = new Md5FileNameGenerator();

	public static String hash(String url) {
		return GENERATOR.generate(url);
	}
}
