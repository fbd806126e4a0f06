package com.nd.commplatform.promot_obf;

/**
 * Layout ids of the game center, looked up in the host app by ModuleInitializer; 0 when the host
 * lacks the layout.
 */
public final class LayoutRes {
	public static int gameDetail;
	public static int game_detail;
	public static int image_pager;
	public static int gameList;
	public static int gameListItem;
	public static int gameListEmpty;

	private LayoutRes() {
	}
}
