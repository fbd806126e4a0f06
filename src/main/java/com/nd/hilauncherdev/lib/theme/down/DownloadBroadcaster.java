/*
 * Reports download state changes as broadcasts that all use one action string, the same one
 * DownTaskView registers its receiver for. Each broadcast carries the theme id under "themeId" and
 * an int "state": -1 for failure, 1 for started, 100 for a progress update and 3 for finished.
 * Receivers tell the messages apart by that state value and then read the extra keys each method
 * adds.
 */
package com.nd.hilauncherdev.lib.theme.down;

import android.content.Context;
import android.content.Intent;

/**
 * 下载广播<br>
 */
public final class DownloadBroadcaster {

	/**
	 * 下载失败的广播
	 * 
	 * @param context
	 */
	public static void sendFailure(Context context, String themeId) {
		String action = "com.nd.android.pandahome2.themelib.download";
		Intent intent = new Intent(action);
		intent.putExtra("themeId", themeId);
		intent.putExtra("state", -1);
		context.sendBroadcast(intent);
	}

	/**
	 * 更新下载任务进度信息
	 * 
	 * @param context
	 */
	public static void sendProgress(Context context, String id, int progress, String filePath) {
		String action = "com.nd.android.pandahome2.themelib.download";
		Intent intent = new Intent(action);
		intent.putExtra("themeId", id);
		// 100 marks a progress update, not a percentage; the percentage travels separately under
		// "progress".
		intent.putExtra("state", 100);
		intent.putExtra("progress", progress);
		intent.putExtra("tempFilePath", filePath);
		context.sendBroadcast(intent);
	}

	/**
	 * 完成下载任务的广播
	 * 
	 * @param context
	 */
	public static void sendFinished(Context context, String themeId,	String id, String filePath) {
		String action = "com.nd.android.pandahome2.themelib.download";
		Intent intent = new Intent(action);
		intent.putExtra("themeId", themeId);
		intent.putExtra("id", id);
		// Finished broadcasts also carry an "id" extra, and they put the final path under
		// "filePath" rather than the progress message's "tempFilePath".
		intent.putExtra("state", 3);
		intent.putExtra("filePath", filePath);
		context.sendBroadcast(intent);
	}

	/**
	 * 开始下载任务的广播
	 * 
	 * @param context
	 */
	public static void sendDownloading(Context context, String themeId) {
		String action = "com.nd.android.pandahome2.themelib.download";
		Intent intent = new Intent(action);
		intent.putExtra("themeId", themeId);
		intent.putExtra("state", 1);
		context.sendBroadcast(intent);
	}
}
