/*
 * Starts an app download by key. init stores the application context and starts the download
 * service. startDownload and downloadWithPrompt check the network: on Wi-Fi they start the
 * download at once, and on mobile data they first ask the user in a dialog whose yes button leads
 * back to startDownloadTask. startDownloadTask builds an AppTaskInfo from the key and the shared
 * taskCounter, deletes any leftover .apk for that task key and hands the task to DownloadHelper.
 */
package com.belnevio.mobomarket.download.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.belnevio.mobomarket.download.flow.DownloadHelper;
import com.belnevio.mobomarket.download.flow.DownloadTaskService;
import com.belnevio.mobomarket.download.manager.DownloadTaskManager;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;

public class AppDownloader {

	static int taskCounter = 1;

	public static void init(Context context) {
		StorageInfo.context = context;
		if (!DownloadTaskService.isRunning()) {
			DownloadTaskService.startIfMainProcess(context);
		}
	}

	static void startDownloadTask(String key) {
		AppTaskInfo task = new AppTaskInfo();
		task.setPackageName(key);
		// taskCounter starts again at 1 in every process: keys still held by tasks reloaded from the
		// database are skipped, so a new request never resumes an old task.
		do {
			// The counter is incremented before valueOf reads it: with taskCounter at 1, the
			// version code becomes 1 and the source URL "2".
			task.setVersionCode(taskCounter++);
			task.setSourceUrl(String.valueOf(taskCounter));
		} while (DownloadTaskManager.getInstance().getTaskMap().containsKey(task.getTaskKey()));
		try {

			// A file left by an earlier task with the same key is removed so the download starts
			// fresh. A failure here is only printed, and the download still starts.
			String skey = task.getTaskKey() + ".apk";
			File f = new File(task.getDownloadDir(), skey);// 构建该文件
			if (f != null && f.exists()) {// 判断目录下是否有该文件
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DownloadHelper.startDownload(task, true);
	}

	public static void startDownload(String key, Context context,
			DownloadCallback callback) {

		// 判断网络
		NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context);
		// With no active network the caller only gets onCancel and nothing starts.
		if (networkInfo == null) {
			callback.onCancel();
		} else {
			// 判断是否为wifi
			boolean wifi = NetworkStatus.isWifi(context);
			if (wifi) {
				callback.onStart();
				Toast.makeText(context, "正在下载...",Toast.LENGTH_SHORT).show();
				startDownloadTask(key);
			} else {
				// On mobile data the start waits for the dialog. Yes runs ConfirmDownloadListener,
				// which calls onStart and starts the task; no only calls onCancel.
				new AlertDialog.Builder(context)
						.setTitle("确认")
						.setMessage("当前正使用流量下载，是否继续？")
						.setPositiveButton("是",
								new ConfirmDownloadListener(context, callback,
										key))
						.setNeutralButton("否", new CancelCallbackListener(callback))
						.show();
			}
		}
	}
	
	/**
	 * Unlike startDownload this takes no callback. With no active network it does nothing, and
	 * with isWifi false it skips the data check and starts at once.
	 */
	public static void downloadWithPrompt(String key, Context context, boolean isWifi) {

		// 判断网络
		NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context);
		if (networkInfo == null) {
		} else {
			if (isWifi) {
				// 判断是否为wifi
				boolean wifi = NetworkStatus.isWifi(StorageInfo.getContext());
				if (wifi) {
					Toast.makeText(context, "正在下载...",Toast.LENGTH_SHORT).show();
					startDownloadTask(key);
				}
				else{
					new AlertDialog.Builder(context)
					.setTitle("确认")
					.setMessage("当前正使用流量下载，是否继续？")
					.setPositiveButton("是",
							new DownloadConfirmListener(context, key))
					.setNeutralButton("否", new CancelListener()).show();
				}
				
			} else {
				Toast.makeText(context, "正在下载中",Toast.LENGTH_SHORT).show();
				startDownloadTask(key);
			}
		}
	}
}
