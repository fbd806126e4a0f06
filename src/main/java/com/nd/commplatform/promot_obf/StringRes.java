package com.nd.commplatform.promot_obf;

/**
 * String ids of the game center, looked up in the host app by ModuleInitializer.
 */
public final class StringRes {
	public static int back;
	public static int load_detail_failed;
	public static int size_format;
	public static int screenshot_title;
	public static int loadFailed;
	public static int download_started;
	public static int downloading;
	public static int downloadUnavailable;
	public static int nd_failed_download_text;
	public static int download;
	public static int pause;
	public static int resume;
	public static int install;
	public static int launch;
	public static int waiting;

	private StringRes() {
	}
}
