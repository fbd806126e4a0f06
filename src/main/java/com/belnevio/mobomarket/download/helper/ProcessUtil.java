/*
 * Finds the calling process's name by matching its pid against the running app processes. Returns
 * null when no entry matches or the lookup throws.
 */
package com.belnevio.mobomarket.download.helper;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtil {

	/**
	 * 获取当前进程名
	 */
	public static String getCurrentProcessName(Context context) {
		String processName = null;
		try {
			int pid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			for (ActivityManager.RunningAppProcessInfo appInfo : manager
					.getRunningAppProcesses()) {
				if (appInfo.pid == pid) {
					processName = appInfo.processName;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return processName;
	}
}
