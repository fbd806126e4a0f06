package com.ralrazo.scenelib.common;

/** Values of a notification switch: off, on, or private (likers shown to the owner only). */
public final class SceneSettingMode {
	public static final int OFF = 0;
	public static final int ON = 1;
	public static final int PRIVATE = 2;

	private SceneSettingMode() {
	}
}
