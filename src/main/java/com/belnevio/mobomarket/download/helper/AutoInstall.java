/*
 * Turns on automatic installation once: enable registers the one shared AutoInstallListener under
 * event id 100, and that listener calls installFile, which installs the file only if it exists.
 */
package com.belnevio.mobomarket.download.helper;

import com.belnevio.mobomarket.download.flow.EventCenter;
import com.belnevio.mobomarket.download.flow.EventObserver;
import com.belnevio.mobomarket.download.util.FileUtil;

import java.io.File;

public class AutoInstall {

	static boolean enabled = false; // 是否已经启用自动安装功能
	static EventObserver listener = new AutoInstallListener();

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * 开启自动安装功能
	 */
	public static void enable() {
		// The flag keeps repeated enable calls from registering the listener twice.
		if (!enabled) {
			enabled = true;
			EventCenter.getInstance().addObserver(100, listener);
		}
	}

	static void installFile(String sourceUrl, File targetFile) {
		if (FileUtil.fileExists(targetFile)) {
			ApkInstaller.install(StorageInfo.getContext(), targetFile);
		}
	}

}
