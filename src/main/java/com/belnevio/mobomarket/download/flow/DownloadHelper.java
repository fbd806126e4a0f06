/*
 * Validates a download request and hands it to the task manager, or sets up download paths from a
 * network-type value and a root directory. Submission is refused with a fixed code until
 * DownloadTaskService has finished onCreate.
 */
package com.belnevio.mobomarket.download.flow;

import android.content.Context;
import android.text.TextUtils;

import com.belnevio.mobomarket.download.manager.DownloadTaskManager;
import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.manager.TaskUtil;
import com.belnevio.mobomarket.download.task.TaskInfo;

/**
 * 应用下载的辅助类，包含各项辅助操作
 */
public class DownloadHelper {
	/**
	 * 组件日志标签
	 */
	private static String logTag = DownloadHelper.class.getSimpleName();
	
	/**
	 * 功能描述：后台开始下载
	 * @param req			下载请求
	 * @param attachData	提交给下载管理器的标志
	 * @return
	 */
	public static int startDownload(TaskInfo req, boolean attachData) {
		// 请求验证
		if (!DownloadTaskService.isRunning()) {
			// The checks run in this order, so a null request sent while the service is stopped
			// still returns 4, not -10.
			return 4;
		}
		if (req == null) {
			return -10;
		}
		if (TextUtils.isEmpty(req.getPackageName())) {
			return -15;
		}
		return DownloadTaskManager.getInstance().submitRequest(req, attachData);
	}
	
	/**
	 * 功能描述：初始化下载必备的组件
	 */
	public static void initDownload(Context ctx, String diskPath) {
		// extraDir is assigned again here even though onCreate has already set it just before
		// calling this method.
		DownloadPaths.extraDir = TaskUtil.getNetworkType(ctx);
		DownloadPaths.setRootPath(diskPath);
		DownloadPaths.init(ctx);
	}
}
