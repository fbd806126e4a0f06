/*
 * Specialises the task for installable packages. run first collects download info through
 * HttpRetryHandler and CollectInfoCallable, both on the first run and whenever the stored error
 * code is recoverable; otherwise it goes straight to executeTask, and its exceptions become
 * network error codes through onError. On finish, the file must match the expected MD5 and parse
 * as a package before 15 is reported; otherwise its hash is stored and onError reports
 * lastErrorCode. Storage work goes through the TaskRanker from getStorage.
 */
package com.belnevio.mobomarket.download.task3;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.belnevio.mobomarket.download.util.ApplicationUtil;
import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.util.FileUtil;
import com.belnevio.mobomarket.download.helper.Md5Util;
import com.belnevio.mobomarket.download.helper.StringUtils;
import com.belnevio.mobomarket.download.manager.DownloadInfoDao;
import com.belnevio.mobomarket.download.manager.DownloadTaskManager;
import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.manager.TaskUtil;
import com.belnevio.mobomarket.download.task.AppKind;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.AppTaskState;
import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;
import com.belnevio.mobomarket.download.task2.HttpRetryHandler;

import java.io.File;

/** 下载任务->重试。*/
public class AppInstallTask extends AbstractAppTask {
	private String downloadUrl;  // 软件下载地址
	/**
	 * urlResolved turns true once info collection has run. After that, run skips collection unless
	 * the error code is recoverable.
	 */
	private boolean cancelRequested=false,urlResolved=false;
	/**
	 * -201010 is recoverable, so a package that fails to parse before any MD5 mismatch sends the
	 * next run back through info collection. A mismatch changes this value to -201001, which this
	 * class never resets.
	 */
	private int lastErrorCode= -201010;
	private TaskRanker<AppTaskInfo> storage=null;
    boolean skipStorageCheck=false;
	private int retryCount=0;
	private String pendingText="";
	public AppInstallTask(AppTaskInfo info, AppTaskState state) {
		super(info,state);
		this.info = info;
		this.state = state;
	}
	@Override
	public TaskInfo getInfo() {
		return getAppInfo();
	}
	@Override
	public boolean equals(Object obj) {
		if (obj==null) return false;
		if (!(obj instanceof AppInstallTask)) return false;
		return ((AppTaskInfo) info).equals(((AppInstallTask)obj).getAppInfo());
	}
	@Override
	public TaskState getState() {
		return getAppState();
	}

	@Override
	public void process() {
		((AppTaskState) state).setState(10);
		((AppTaskInfo) info).setThreadLimit(10);
		getTotalSize();
	}

	/**
	 *	   数据库分组  清理垃圾
	 */
	@Override
	protected int prepareTask() {
		// Returns 0 only when the check is not skipped and rankThird reports a positive result;
		// otherwise it returns -2.
		boolean success=false;
		if (!skipStorageCheck) {
			if (getStorage().rankThird((AppTaskInfo) info)>0) success=true;
		}
		return (success? 0 : -2);
	}
	/** 收集下载信息并开始下载*/
	protected void collectDownloadInfo() throws Exception {
		((AppTaskState) state).updateState(103, this);
		if (DownloadConfig.enableNetworkLog) DebugLog.logWarning("AppTask", String.valueOf(((AppTaskInfo) info).getDisplayName())+":开始收集下载信息...");
		// The URL is built once from the package name with spaces escaped; a value already present
		// is kept.
		if (downloadUrl==null || TextUtils.isEmpty(downloadUrl)){
			downloadUrl=((AppTaskInfo) info).getPackageName().replace(" ", "%20");
		}
		urlResolved=true;
		executeTask();
	}
	public AppTaskInfo getAppInfo() {
		return (AppTaskInfo) info;
	}
	public AppTaskState getAppState() {
		return (AppTaskState) state;
	}
	@Override
	public int getDownloadedSize() {
		// Clears skipStorageCheck so the next prepareTask runs its check. A positive rankSecond
		// result maps to 0, anything else to -2.
		skipStorageCheck=false;
		return (getStorage().rankSecond((AppTaskInfo) info)>0? 0 : -2);
	}
	@Override
	public int getTotalSize() {
		// Writes the finish time to the database and always returns 0.
		DownloadInfoDao.updateFinishTime((AppTaskInfo) info);
		return 0;
	}
	@Override
	public void run() {
		cancelRequested=false;
		try {
			if (!urlResolved || TaskUtil.isRecoverableErrorCode(((AppTaskState) state).getErrorCode())) {
				HttpRetryHandler.executeWithRetry(new CollectInfoCallable(this));
			} else {
				executeTask();
			}
		} catch (Exception e) {
			if (DownloadConfig.enableDiskLog) {
				DebugLog.logException("AppTask", e);
			}
			// UnknownHostException maps to -408 here, not to the -407 that executeTask uses.
			int dnsValue=TaskUtil.getNetworkErrorCode(e);
			onError(dnsValue,e.toString());
			return;
		} finally{
			if (httpClient!=null) httpClient.getConnectionManager().shutdown();
		}
		if (cancelRequested) {
			if (DownloadConfig.enableNetworkLog) DebugLog.logWarning("AppTask","取消任务成功");
			cancelRequested=false;
			if (DownloadConfig.enableNetworkLog) DebugLog.logWarning("AppTask","任务结束");
			return;
		}
		if (DownloadConfig.enableNetworkLog) DebugLog.logWarning("AppTask","任务结束");
	}
	@Override
	protected void onDownloadComplete() {  // AppInstallTask
		onFileDownloaded(((AppTaskInfo) info).getTargetFile());
	}
	/** 检测下载的安装包是否可解析*/
	protected boolean verifyApk(File newFile){
		boolean verified=false;
		// A missing file, or one the package manager cannot parse, gives false. Only when
		// getRetryTimes() is 2 is the task rekeyed from the parsed package.
		if (FileUtil.fileExists(newFile)) {
			PackageInfo pkgInfo=ApplicationUtil.getPackageInfo(DownloadPaths.context, newFile.getAbsolutePath());
			if(pkgInfo==null) {
				 verified=false;
			}else {
				if(((AppTaskInfo) info).getRetryTimes()== 2){
					installPackage(pkgInfo, newFile);
				}
				verified=true;
			}
		}
		return verified;
	}

	/**
	 * 按安装包信息更新任务并重命名文件
	 */
	private void installPackage(PackageInfo pkgInfo,File newFile){
	   // The old key is read before the source URL and version change. The map entry is removed
	   // under that old key and reinserted under the key read afterwards, with storage updates on
	   // both sides of the rekey.
	   String oldMapKey=((AppTaskInfo )info).getTaskKey();
	   getStorage().rankFirst((AppTaskInfo) info);
	   DownloadTaskManager.getInstance().getTaskMap().remove(oldMapKey);
	   ((AppTaskInfo) info).setSourceUrl(pkgInfo.packageName);
	   ((AppTaskInfo) info).setAppVersion(pkgInfo.versionCode);
	   newFile.renameTo(((AppTaskInfo) info).getTargetFile());
	   DownloadTaskManager.getInstance().getTaskMap().put(((AppTaskInfo) info).getTaskKey(),this);
	   getStorage().rankSecond((AppTaskInfo) info);
	   getStorage().rankThird((AppTaskInfo) info);
     }

	/**
	 * 检测下载文件的MD5一致性
	 */
	private boolean verifyMd5(String file, String md5){
		// A blank path or blank expected hash skips the check and counts as a match, as does a
		// null computed hash. If hashing throws, the computed value stays empty and is a mismatch
		// against a non-blank expected hash. A mismatch stores the computed hash in the response
		// info's userAgent.
		boolean hit=true;
		if (!StringUtils.isBlank(file) && !StringUtils.isBlank(md5)) {
			String fileMd5ToStr="";
			try {
				fileMd5ToStr=Md5Util.computeMd5(file);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (fileMd5ToStr!=null && !fileMd5ToStr.equals(md5)){
				((AppTaskInfo) info).getResponseInfo().userAgent=fileMd5ToStr;
				hit=false;
			}
		}

		return hit;
	}

	/**file下载完成*/
	private void onFileDownloaded(File sFile){
		boolean md5Matched=verifyMd5(sFile.getAbsolutePath(), ((AppTaskInfo )info).getFileMd5());
		if(!md5Matched)
			lastErrorCode= -201001;
		if(md5Matched && verifyApk(sFile))  {
			((AppTaskInfo )info).setThreadLimit(15);
			((AppTaskInfo )info).setResumeOffset(System.currentTimeMillis());
			prepareTask();
			updateStatus(15);
		}else{
			try {
				((AppTaskInfo) info).getResponseInfo().userAgent=Md5Util.computeMd5(sFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			onError(lastErrorCode, null);
		}
	}

	private TaskRanker<AppTaskInfo> getStorage(){
		// While storage is null, each call builds a new PriorityAdapter for this task.
		return storage==null? new PriorityAdapter(this) : storage;
	}

	@Override
	protected void onExtensionDetected(String ext) {  // 设置软件类型
		// .apk, .npk and .xdt map to three kinds; any other extension leaves the kind unchanged.
		if (".apk".equals(ext)){
			((AppTaskInfo) info).setKind(AppKind.APP_NORMAL);
		} else if (".npk".equals(ext)){
			((AppTaskInfo) info).setKind(AppKind.APP_NPK);
		}
		else if (".xdt".equals(ext)) ((AppTaskInfo) info).setKind(AppKind.APP_INCREASE);
	}
}
