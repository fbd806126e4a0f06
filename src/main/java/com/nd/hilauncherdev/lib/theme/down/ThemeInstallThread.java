/*
 * Installs a finished download off the calling thread. It takes the task out of DownloadService's
 * shared task map. When checkThemeState(themeId, 3) holds, it launches APK installation and marks
 * the notification finished. Otherwise, when checkThemeState(themeId, 1) holds, it unzips the file
 * into a per-theme folder under the package root, stores that folder in the task database,
 * broadcasts completion and then calls afterInstall. Any exception is logged with the path and
 * swallowed.
 */
package com.nd.hilauncherdev.lib.theme.down;

import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ApkTools;
import com.nd.hilauncherdev.lib.theme.ThemeConfig;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;
import com.nd.hilauncherdev.lib.theme.api.ThemeApi;
import com.nd.hilauncherdev.lib.theme.util.FileUtils;

/**
 * 安装线程
 */
class ThemeInstallThread extends Thread {

	final DownloadService service;
	private String apkPath;
	private String themeId;
	private String taskId;

	public ThemeInstallThread(DownloadService service, String apkPath, String themeId ,String taskId) {
		this.service = service;
		this.apkPath = apkPath;
		this.themeId = themeId;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		if (apkPath != null) {
			try {
				ThemeDownloadTask task = DownloadService.taskMap.get(taskId);
				// The entry is removed before installing starts, so it is gone from the map even
				// when installation later throws.
				DownloadService.taskMap.remove(taskId);
				if(ThemeApi.checkThemeState(themeId, 3)){
					//启动安装apk
					ApkTools.installApplication(service.context, apkPath);
					//更改通知栏状态
					DownloadNotifier.showFinished(service.context, task.notificationId, task.title+"下载完成", "点击安装", apkPath);
				}else{
					if(ThemeApi.checkThemeState(themeId, 1)){
						String dir = ThemeConfig.getPackageRootPath();
						// When no root is configured, a fixed sdcard path is used. A trailing
						// slash is then ensured so the theme id appends as a folder: "/a/b"
						// becomes "/a/b/", giving "/a/b/<themeId>/".
						if ( dir == null || "".equals(dir)){
							dir = "/sdcard/PandaHome2ThemeLib/Packages/";
						}
						if ( !"/".equals(dir.substring(dir.length() - 1)) ) {
							dir += "/";
						}
						String unZipPath = dir+themeId+"/";

						if (FileUtils.unzip(apkPath, unZipPath, false)!=null){
							ThemeTaskDatabase.getInstance(service.context).updateThemePath(task.themeId, unZipPath);
							DownloadBroadcaster.sendFinished(service.context, themeId, themeId, task.tempFilePath);
						} else {
							// A null result from unzip returns here, so the database path, the
							// finished broadcast and afterInstall are all skipped.
							return;
						}
					}
					// Reached after a successful unzip and also when neither state check holds.
					ThemeApi.afterInstall(service.context, task, true);
				}
			} catch (Exception e) {
				Log.e(DownloadService.class.getName(), "install theme error path: "+apkPath);
				e.printStackTrace();
			}
		}
	}
}
