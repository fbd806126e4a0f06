/*
 * Resolves each game center layout, view id, string, drawable and style by name in the host app's
 * package. It stores the numbers in the static fields of LayoutRes, IdRes, StringRes, ImageRes and
 * StyleRes. Resources.getIdentifier gives 0 for an unknown name, so a missing resource shows up as
 * a 0 field and not as an exception. Every screen reads these fields, so init must run before any
 * of them is shown.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.content.res.Resources;

/**
 * Fills the *Res holders with the ids of the game center's resources in the host app, found by
 * name (all named game_*); a resource the host lacks stays 0.
 */
public final class ModuleInitializer {
	private ModuleInitializer() {
	}

	/**
	 * Needs the host context only for its Resources and package name. A second call repeats every
	 * lookup and overwrites each field, so calling it again with the same context yields the same
	 * values.
	 */
	public static void init(Context context) {
		Resources res = context.getResources();
		// Each lookup is scoped to this package name, so a name defined only under another package
		// resolves to 0.
		String pkg = context.getPackageName();

		// Field names and resource names differ. gameDetail reads game_detail_frame while
		// game_detail reads game_detail, so these are two separate layouts.
		LayoutRes.gameDetail = res.getIdentifier("game_detail_frame", "layout", pkg);
		LayoutRes.game_detail = res.getIdentifier("game_detail", "layout", pkg);
		LayoutRes.image_pager = res.getIdentifier("game_image_pager", "layout", pkg);
		LayoutRes.gameList = res.getIdentifier("game_list", "layout", pkg);
		LayoutRes.gameListItem = res.getIdentifier("game_list_item", "layout", pkg);
		LayoutRes.gameListEmpty = res.getIdentifier("game_list_empty", "layout", pkg);

		IdRes.titleBar = res.getIdentifier("game_title_bar", "id", pkg);
		// title_bar reuses the titleBar lookup instead of querying again, so both fields hold the
		// same id after init.
		IdRes.title_bar = IdRes.titleBar;
		IdRes.dialogPrimaryButton = res.getIdentifier("game_title_back", "id", pkg);
		IdRes.dialogMessage = res.getIdentifier("game_title_text", "id", pkg);
		IdRes.dialogSecondaryButton = res.getIdentifier("game_title_right", "id", pkg);
		IdRes.contentContainer = res.getIdentifier("game_content", "id", pkg);
		IdRes.progressBar = res.getIdentifier("game_progress", "id", pkg);
		IdRes.detail_header = res.getIdentifier("game_detail_header", "id", pkg);
		IdRes.icon = res.getIdentifier("game_icon", "id", pkg);
		IdRes.name = res.getIdentifier("game_name", "id", pkg);
		IdRes.size = res.getIdentifier("game_size", "id", pkg);
		IdRes.date = res.getIdentifier("game_date", "id", pkg);
		IdRes.gamestate_button_detail = res.getIdentifier("game_state_button", "id", pkg);
		IdRes.photo_gallery = res.getIdentifier("game_photo_gallery", "id", pkg);
		IdRes.description = res.getIdentifier("game_description", "id", pkg);
		IdRes.expand_button = res.getIdentifier("game_expand_button", "id", pkg);
		IdRes.version_name = res.getIdentifier("game_version_name", "id", pkg);
		IdRes.author = res.getIdentifier("game_author", "id", pkg);
		IdRes.update_time = res.getIdentifier("game_update_time", "id", pkg);
		IdRes.firmware_versions = res.getIdentifier("game_firmware_versions", "id", pkg);
		IdRes.view_pager = res.getIdentifier("game_view_pager", "id", pkg);
		IdRes.page_indicator = res.getIdentifier("game_page_indicator", "id", pkg);
		IdRes.gameListView = res.getIdentifier("game_list_view", "id", pkg);
		IdRes.itemButton = res.getIdentifier("game_item_button", "id", pkg);

		// Only ids are stored here; the text is read later through Resources. For example,
		// GameItemHolder formats size_format with the version name and the size in KB.
		StringRes.back = res.getIdentifier("game_back", "string", pkg);
		StringRes.load_detail_failed = res.getIdentifier("game_load_detail_failed", "string", pkg);
		StringRes.size_format = res.getIdentifier("game_size_format", "string", pkg);
		StringRes.screenshot_title = res.getIdentifier("game_screenshot_title", "string", pkg);
		StringRes.loadFailed = res.getIdentifier("game_load_failed", "string", pkg);
		StringRes.download_started = res.getIdentifier("game_download_started", "string", pkg);
		StringRes.downloading = res.getIdentifier("game_downloading", "string", pkg);
		StringRes.downloadUnavailable = res.getIdentifier("game_download_unavailable", "string", pkg);
		// The field nd_failed_download_text is filled from game_download_failed, so search by the
		// resource name when tracing where the text comes from.
		StringRes.nd_failed_download_text = res.getIdentifier("game_download_failed", "string", pkg);
		StringRes.download = res.getIdentifier("game_download", "string", pkg);
		StringRes.pause = res.getIdentifier("game_pause", "string", pkg);
		StringRes.resume = res.getIdentifier("game_resume", "string", pkg);
		StringRes.install = res.getIdentifier("game_install", "string", pkg);
		StringRes.launch = res.getIdentifier("game_launch", "string", pkg);
		StringRes.waiting = res.getIdentifier("game_waiting", "string", pkg);

		// These drawables are the placeholder ids handed to SmartImageView.setImageUrl in
		// GameItemHolder and GamePhotoGallery.
		ImageRes.default_icon = res.getIdentifier("game_default_icon", "drawable", pkg);
		ImageRes.defaultAdImage = res.getIdentifier("game_default_ad", "drawable", pkg);
		ImageRes.default_image = res.getIdentifier("game_default_image", "drawable", pkg);

		// Each lookup is independent of the others, so the order of the blocks does not affect the
		// results.
		StyleRes.dialog_style = res.getIdentifier("game_dialog", "style", pkg);
	}
}
