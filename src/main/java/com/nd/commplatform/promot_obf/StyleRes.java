package com.nd.commplatform.promot_obf;

/**
 * Style ids of the game center, looked up in the host app by ModuleInitializer.
 */
public final class StyleRes {
	public static int dialog_style;

	private StyleRes() {
	}
}
