/*
 * Sets up the download subsystem when the service is created: paths, state counts, stopping and
 * cleaning leftover tasks, registering a notifier and enabling auto-install. It then broadcasts a
 * start action. Destroying the service pauses and clears all tasks. Static flags publish the
 * running state, which DownloadHelper checks before it accepts requests. Each start command may
 * resume tasks when a restart is pending and Wi-Fi is connected, and it turns auto-install back
 * on.
 */
package com.belnevio.mobomarket.download.flow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.helper.AutoInstall;
import com.belnevio.mobomarket.download.helper.NetworkStatus;
import com.belnevio.mobomarket.download.helper.ProcessUtil;
import com.belnevio.mobomarket.download.helper.ServerUrls;
import com.belnevio.mobomarket.download.helper.StorageInfo;
import com.belnevio.mobomarket.download.manager.DownloadTaskManager;
import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.manager.DownloadStateNotifier;
import com.belnevio.mobomarket.download.manager.TaskUtil;

/**
 * 下载服务
 */
public class DownloadTaskService extends Service {

	/**
	 * 下载服务是否处于执行状态
	 */
	private static boolean running = false;
	/**
	 * 自动重启
	 */
	private static boolean restartPending = false;
	/**
	 * 绑定
	 */
	private static boolean bound = false;
	/**
	 * 请求开启
	 */
	private static boolean startRequested = false;
	/**
	 * 组件日志标签
	 */
	private String logTag = DownloadTaskService.class.getSimpleName();
	/**
	 * 下载服务启动成功广播action
	 */
	private String startSuccessAction = "download_service_start_success";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means a bind gives clients no interface, so they reach the service only
		// through its static methods and the task manager.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (DownloadConfig.enableRetry) {
			DebugLog.logDebug(logTag, "创建DownloadTaskService服务");
		}
		// 保存context引用
		StorageInfo.context = getApplicationContext();
		
		// Any exception is swallowed, so running still becomes true if setup failed partway. The
		// broadcast is sent only when every step before it succeeded.
		try {
			DownloadPaths.extraDir = TaskUtil.getNetworkType(DownloadTaskService.this);
			// 初始化下载必备的组件
			DownloadHelper.initDownload(DownloadTaskService.this, ServerUrls.calendarDir);
			// 重置请求计数
			DownloadTaskManager.getInstance().resetStateCounts();
			// 安全停止所有下载任务
			DownloadTaskManager.getInstance().stopAllTasks();
			// 移除冗余文件
			DownloadTaskManager.getInstance().removeRedundantFiles();
			// 注册通知器
			DownloadTaskManager.getInstance().setListener(new DownloadStateNotifier());
			// 开启自动安装
			AutoInstall.enable();
			// 服务开启成功发出通知
			sendBroadcast(new Intent(startSuccessAction));
		} catch (Exception e) {
		}
		// 更新运行状态
		running = true;
	}
	
	/**
	 * Once this finishes, isRunning returns false, so DownloadHelper.startDownload returns 4 for
	 * every new request.
	 */
	@Override
	public void onDestroy() {
		// 给正在执行的任务发送暂停指令
		DownloadTaskManager.getInstance().pauseAllTasks();
		// 安全关闭下载控制器
		DownloadTaskManager.getInstance().clearTasks();
		
		if (DownloadConfig.enableRetry) {
			DebugLog.logDebug(logTag, "DownloadTaskService服务已关闭");
		}
		
		// 更新服务执行状态
		running = false;
		bound = false;
		super.onDestroy();
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		if (DownloadConfig.enableRetry) {
			DebugLog.logDebug(logTag, "重新绑定了DownloadTaskService服务");
		}
	}
	@Override
	public void onStart(Intent intent, int startId) {
		// 检测下载服务Wifi开启情况，对于需要重启服务
		if (restartPending) {
			// A pending restart is used up only when Wi-Fi is connected. Otherwise the flag stays
			// set and is checked again on the next start command.
			if (NetworkStatus.isWifiConnected(getApplicationContext())) {
				restartPending = false;
				DownloadTaskService.startDownloadService(getApplicationContext());
			}
		}
		
		// 自动下载安装
		if (!AutoInstall.isEnabled()) {
			AutoInstall.enable();
		}
		// This is cleared on every start command, whatever the branches above did.
		startRequested = false;
	}
	
	/**
	 * 功能描述：恢复下载
	 */
	public static void startDownloadService(Context context) {
		// Without Wi-Fi, no tasks are resumed and NetworkStatus.handleNoWifi runs instead.
		if (NetworkStatus.isWifiConnected(context)) {
			// 恢复下载
			DownloadTaskManager.getInstance().resumeTasks();
		} else {
			NetworkStatus.handleNoWifi(context);
		}
	}
	
	/**
	 * 功能描述：下载服务是否处于执行状态
	 */
	public static boolean isRunning() {
		return running;
	}
	
	/**
	 * 功能描述：如果是MAIN进程启动DownloadTaskService服务
	 */
	public static void startIfMainProcess(Context ctx) {
		String currentPocess = ProcessUtil.getCurrentProcessName(ctx);
		// The service starts only in the process whose name equals the package name; a call from
		// any other process of the app does nothing.
		if (ctx.getPackageName().equals(currentPocess)) {
			if (ctx != null) {
				ctx.startService(new Intent(ctx, DownloadTaskService.class));
			}
		}
	}

}
