/*
 * Static holders of view ids that stay 0 until ModuleInitializer.init fills them, so any code that
 * reads these fields to find views has to run after init.
 */
package com.nd.commplatform.promot_obf;

/**
 * View ids of the game center layouts, looked up in the host app by ModuleInitializer.
 */
public final class IdRes {
	public static int titleBar;
	public static int title_bar;
	/**
	 * dialogPrimaryButton, dialogMessage and dialogSecondaryButton are filled from
	 * game_title_back, game_title_text and game_title_right, so they address views of the title
	 * bar.
	 */
	public static int dialogPrimaryButton;
	public static int dialogMessage;
	public static int dialogSecondaryButton;
	public static int contentContainer;
	public static int progressBar;
	public static int detail_header;
	public static int icon;
	public static int name;
	public static int size;
	public static int date;
	public static int gamestate_button_detail;
	public static int photo_gallery;
	public static int description;
	public static int expand_button;
	public static int version_name;
	public static int author;
	public static int update_time;
	public static int firmware_versions;
	public static int view_pager;
	public static int page_indicator;
	public static int gameListView;
	public static int itemButton;

	/**
	 * No instances: callers use only the static fields.
	 */
	private IdRes() {
	}
}
