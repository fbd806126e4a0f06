package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.content.res.Resources;

/**
 * Fills the *Res holders with the ids of the game center's resources in the host app, found by
 * name (all named game_*); a resource the host lacks stays 0.
 */
public final class ModuleInitializer {
	private static Resources res;
	private static String pkg;

	private ModuleInitializer() {
	}

	private static int find(String name, String type) {
		return res.getIdentifier(name, type, pkg);
	}

	public static void init(Context context) {
		res = context.getResources();
		pkg = context.getPackageName();

		LayoutRes.gameDetail = find("game_detail_frame", "layout");
		LayoutRes.game_detail = find("game_detail", "layout");
		LayoutRes.image_pager = find("game_image_pager", "layout");
		LayoutRes.gameList = find("game_list", "layout");
		LayoutRes.gameListItem = find("game_list_item", "layout");
		LayoutRes.gameListEmpty = find("game_list_empty", "layout");

		IdRes.titleBar = find("game_title_bar", "id");
		IdRes.title_bar = IdRes.titleBar;
		IdRes.dialogPrimaryButton = find("game_title_back", "id");
		IdRes.dialogMessage = find("game_title_text", "id");
		IdRes.dialogSecondaryButton = find("game_title_right", "id");
		IdRes.contentContainer = find("game_content", "id");
		IdRes.progressBar = find("game_progress", "id");
		IdRes.detail_header = find("game_detail_header", "id");
		IdRes.icon = find("game_icon", "id");
		IdRes.name = find("game_name", "id");
		IdRes.size = find("game_size", "id");
		IdRes.date = find("game_date", "id");
		IdRes.gamestate_button_detail = find("game_state_button", "id");
		IdRes.photo_gallery = find("game_photo_gallery", "id");
		IdRes.description = find("game_description", "id");
		IdRes.expand_button = find("game_expand_button", "id");
		IdRes.version_name = find("game_version_name", "id");
		IdRes.author = find("game_author", "id");
		IdRes.update_time = find("game_update_time", "id");
		IdRes.firmware_versions = find("game_firmware_versions", "id");
		IdRes.view_pager = find("game_view_pager", "id");
		IdRes.page_indicator = find("game_page_indicator", "id");
		IdRes.gameListView = find("game_list_view", "id");
		IdRes.itemButton = find("game_item_button", "id");

		StringRes.back = find("game_back", "string");
		StringRes.load_detail_failed = find("game_load_detail_failed", "string");
		StringRes.size_format = find("game_size_format", "string");
		StringRes.screenshot_title = find("game_screenshot_title", "string");
		StringRes.loadFailed = find("game_load_failed", "string");
		StringRes.download_started = find("game_download_started", "string");
		StringRes.downloading = find("game_downloading", "string");
		StringRes.downloadUnavailable = find("game_download_unavailable", "string");
		StringRes.nd_failed_download_text = find("game_download_failed", "string");
		StringRes.download = find("game_download", "string");
		StringRes.pause = find("game_pause", "string");
		StringRes.resume = find("game_resume", "string");
		StringRes.install = find("game_install", "string");
		StringRes.launch = find("game_launch", "string");
		StringRes.waiting = find("game_waiting", "string");

		ImageRes.default_icon = find("game_default_icon", "drawable");
		ImageRes.defaultAdImage = find("game_default_ad", "drawable");
		ImageRes.default_image = find("game_default_image", "drawable");

		StyleRes.dialog_style = find("game_dialog", "style");
	}
}
