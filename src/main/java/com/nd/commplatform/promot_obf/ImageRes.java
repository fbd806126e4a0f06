package com.nd.commplatform.promot_obf;

/**
 * Drawable ids of the game center, looked up in the host app by ModuleInitializer.
 */
public final class ImageRes {
	public static int default_icon;
	public static int defaultAdImage;
	public static int default_image;

	private ImageRes() {
	}
}
