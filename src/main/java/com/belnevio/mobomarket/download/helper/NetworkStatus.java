/*
 * Static checks on storage and connectivity: whether external storage is mounted, whether the
 * active network is available and connected, and whether it is Wi-Fi. handleNoWifi pauses every
 * task in DownloadTaskManager. The two Wi-Fi checks differ: isWifi compares the type name and
 * dereferences the context directly, while isWifiConnected compares the type constant and returns
 * false for a null context or on any exception.
 */
package com.belnevio.mobomarket.download.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.belnevio.mobomarket.download.manager.DownloadTaskManager;

public class NetworkStatus {

	// ====================================sdcard===================================================
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * All three conditions must hold: an active network that is available and connected. A null
	 * context or a null manager gives false.
	 */
	public static synchronized boolean isNetworkConnected(Context mContext) {
		boolean flag = false;
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager != null) {
				NetworkInfo mNetworkInfo = mConnectivityManager
						.getActiveNetworkInfo();
				if (mNetworkInfo != null
						&& mNetworkInfo.isAvailable()
						&& mNetworkInfo.isConnected()) {
					flag = true;
				}
			}
		}
		return flag;
	}
	
	public static boolean isWifi(Context context) {
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectManager == null) {
			return false;
		}

		NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();

		String string = null;
		if (networkInfo != null && networkInfo.isAvailable()) {

			// The comparison ignores case, so a type name of WIFI or wifi both match. Any other
			// type, mobile included, gives false.
			string = networkInfo.getTypeName().toLowerCase();

			if (string.equalsIgnoreCase("wifi"))
				return true;
			else
				return false;
		} else {
			return false;
		}
	}
	
	public static boolean isWifiConnected(Context context) 
	{
		if(context == null) {
			return false;
		}
		try {

			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				return false;
			} else if (connectivity != null
					&& (connectivity.getActiveNetworkInfo() == null || !connectivity
							.getActiveNetworkInfo().isAvailable())) {
				return false;
			}
			// The active network is queried again here, and the null check below returns false if
			// it has become null since the check above.
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null) {
				return (info.getType() == ConnectivityManager.TYPE_WIFI);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	
	}

	/**
	 * Resuming waits for Wi-Fi (DownloadTaskService.startDownloadService): off Wi-Fi the tasks
	 * still running are paused so nothing goes on downloading over mobile data.
	 */
	public static void handleNoWifi(Context context) {
		Logger.info("NetworkStatus", "非WIFI网络，暂停下载任务");
		DownloadTaskManager.getInstance().pauseAllTasks();
	}
}
