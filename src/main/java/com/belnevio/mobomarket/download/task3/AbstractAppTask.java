/*
 * Runs one download. executeTask calls startDownload, which escapes spaces, reports 12, and walks
 * HEAD redirects through TaskUtil and a UrlRedirectCallback when the URL's extension is not
 * allowed; the callback fills fileExtension and redirectUrl. The target file is then named task
 * key plus extension. A file already on disk completes at once; otherwise a MultiThreadDownloader
 * starts, and its TaskDownloadListener calls back into updateStatus, notifyProgress, onError,
 * onCancelled and onDownloadComplete. Subclasses supply prepareTask and may react in
 * onExtensionDetected.
 */
package com.belnevio.mobomarket.download.task3;

import android.text.TextUtils;
import android.util.Log;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.util.ProxyHttpClient;
import com.belnevio.mobomarket.download.manager.TaskUtil;
import com.belnevio.mobomarket.download.task.ResponseInfo;
import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;
import com.belnevio.mobomarket.download.task2.MultiThreadDownloader;
import com.belnevio.mobomarket.download.task2.TaskListener;

import java.io.File;
import java.text.MessageFormat;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class AbstractAppTask <Info extends TaskInfo, State extends TaskState> extends DownloadTask<TaskInfo, TaskState >  {

	static String tag = AbstractAppTask.class.getSimpleName();
	protected com.belnevio.mobomarket.download.task2.DownloadTask downloadTask;
	protected ProxyHttpClient httpClient = null;
	protected Info info;
	protected State state;
	protected String userAgent;
	String fileExtension;
	String redirectUrl;
	private final long updateIntervalMs=1000L;
	private long lastUpdateTime=0;
	private TaskListener downloadListener=new TaskDownloadListener(this);
	/**
	 * When pendingUpdate is set, the next progress event calls getTotalSize once. firstProgress
	 * lets only the first event store the file size.
	 */
	boolean pendingUpdate=false;
	boolean firstProgress=true;
	protected boolean cancelled=false;
	protected boolean notified=false;


	public AbstractAppTask(Info info, State state) {
		// tag is static, so each construction replaces it for every instance with the newest
		// object's simple class name.
		tag=this.getClass().getSimpleName();
		this.info=info;
		this.state=state;
	}

	/**
	 * Reports 13 when the throttle allows, and always once downloaded equals file size, so the
	 * final figure is never held back.
	 */
	void notifyProgress(long downloaded) {
		boolean mayNotify= shouldUpdate(System.currentTimeMillis());
		boolean downloadComplete=(info.getDownloadedSize()==info.getFileSize());
		if (mayNotify  ||  downloadComplete) {
			updateStatus(13);
		}
	}

	/**
	 * The first call stores the time and returns true. Later calls pass only after more than 1000
	 * ms and then move the mark: with a mark of 5000, 6000 is refused because the gap equals the
	 * interval, while 6001 passes and becomes the new mark.
	 */
	private boolean shouldUpdate(long currentTimeMillis) {
		boolean isUpdate=true;
		if (lastUpdateTime==0) {
			lastUpdateTime=currentTimeMillis;
			return isUpdate;
		}
		if (currentTimeMillis-lastUpdateTime<=updateIntervalMs) isUpdate=false;   // 超过1秒通知一次
		if (isUpdate) lastUpdateTime=currentTimeMillis;
		return isUpdate;
	}

	/**
	 * Copies the downloader's latest ResponseInfo into info. It does nothing before a downloader
	 * exists or while it has no response.
	 */
	void syncTaskInfo() {
		if (downloadTask!=null) {
			ResponseInfo taskInfo=downloadTask.getResponseSource().getResponse();
			if (taskInfo!=null) {
				copyInfo(taskInfo);
			}
		}
	}
	/** 设置文件名称& 创建文件 & 开始下载*/
	private void startDownload() throws Exception{
		String downUrl=getDownloadUrl();
		downUrl=downUrl.replace(" ", "%20");  // 特殊字符处理
		if (DownloadConfig.enableNetworkLog) DebugLog.logDebug("AppTask", "下载地址："+downUrl);
		updateStatus(12);
		String ext=TaskUtil.getUrlExtension(downUrl);
		// Without an allowed extension, the redirect walk must find one. On failure, -15 is
		// reported through onError and the method returns before any file is set up.
		if (!info.isAllowedExtension(ext)) {
			// 扩展名不符合时跟随重定向查找
			httpClient=ProxyHttpClient.createDefault();
			setupHttpClient();
			boolean foundext=TaskUtil.resolveRedirects(downUrl, httpClient, new UrlRedirectCallback(this));
			if (!foundext) {
				onError(-15, null);
				return;
			}
		} else {
			fileExtension=ext;
			redirectUrl=downUrl;
		}
		//Save the extension
		info.setExtension(fileExtension);
		//start the download
		String filename=new StringBuilder(String.valueOf(info.getTaskKey())).append(fileExtension).toString();  //  设置文件名称
		info.setTargetFile(new File(info.getDownloadDir(),filename)); // 由保存路径与文件名称创建对应软件文件
		if (DownloadConfig.enableNetworkLog) DebugLog.logDebug("Task", "最终下载地址："+redirectUrl);
		onExtensionDetected(fileExtension);
		// A file already complete on disk skips the downloader and goes straight to
		// onDownloadComplete.
		if (info.isDownloaded()) onDownloadComplete();
		else {
			info.setMode(3);
		    downloadTask=new MultiThreadDownloader(redirectUrl,userAgent,info.getDownloadDir(),filename, downloadListener);   //开始下载
		    downloadTask.execute();
		}
	}
	private String getDownloadUrl() {
		// A redirectUrl resolved on an earlier run wins; otherwise info.getPackageName() serves as
		// the starting URL.
		return TextUtils.isEmpty(redirectUrl)?info.getPackageName():redirectUrl;
	}
	private void setupHttpClient(){
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		TaskUtil.applyProxy(httpClient);
	}
	@Override
	public int getPriority(){  // 下载任务停止
		if (downloadTask!=null && !downloadTask.isStopped()){
			if (DownloadConfig.enableNetworkLog) DebugLog.logWarning(tag, "请求停止下载："+info.toString());
			downloadTask.stop();
		} else  {  // 任务未执行
			if (DownloadConfig.enableNetworkLog) DebugLog.logInfo(tag, "任务未开始下载")  ;
			cancelled=true;
			if(httpClient!=null) httpClient.getConnectionManager().shutdown();
			onCancelled();
		}
		return 0;
	}

	/**更新状态*/
	protected void updateStatus(int newState) {
		if (DownloadConfig.enableStrictCheck) DebugLog.logInfo(tag, MessageFormat.format("任务<{0}>请求更新状态：{1}",info.getDisplayName(),DownloadConfig.getStatusText(newState)));
		state.updateState(newState,this);
	}
	/**
	 * The error code is stored, response details are synced, and info's priority is raised by one
	 * and passed to prepareTask, all before 16 is reported. Observers of 16 therefore see the
	 * updated record.
	 */
	void onError(int errorCode,String msg){
		Log.e("DebugTracer", "errorCode:"+errorCode);
		state.setErrorCode(errorCode);
		syncTaskInfo();
		int priority=info.getPriority();
		info.setPriority(++priority);
		prepareTask();
		updateStatus(16);   // 下载错误通知
	}
	/** 设置服务器信息 Response返回 与 下载头信息 */
	protected void copyInfo(ResponseInfo taskInfo) {
		// userAgent is not copied, so a hash that AppInstallTask stores there survives later
		// syncs.
		ResponseInfo info2=this.info.getResponseInfo();
		info2.headersText = taskInfo.headersText;
		info2.requestUrl = taskInfo.requestUrl;
		info2.resultCode = taskInfo.resultCode;
		info2.statusCode = taskInfo.statusCode;
		info2.errorMessage =taskInfo.errorMessage;
		info2.rangeStart = taskInfo.rangeStart;
		info2.rangeEnd=taskInfo.rangeEnd;
		info2.speed = taskInfo.speed;
		info2.elapsedTime = taskInfo.elapsedTime;
		info2.contentType = taskInfo.contentType;
		info2.firstByteTime=taskInfo.firstByteTime;
		info2.lastByteTime = taskInfo.lastByteTime;
	}

	/** 设置任务类型*/
	protected void onExtensionDetected(String ext) {}

	public  void executeTask(){
		try {
			startDownload();  // 启动下载任务  < 易出错的地方
		} catch (Exception e) {
			// A failure after a cancel request is dropped quietly. The finally block still clears
			// cancelled and closes the client.
			if (cancelled) return;
			if (DownloadConfig.enableDiskLog) {
				e.printStackTrace();
				DebugLog.logException(tag, e);
			}
			// This path sets 16 directly and skips onError's sync, priority bump and prepareTask.
			state.setErrorCode(TaskUtil.getErrorCode(e));    // set ERROR_CODE
			state.updateState(16 ,this);
			return;
		} finally {
			cancelled=false;
			if(httpClient!=null) httpClient.getConnectionManager().shutdown();  // 关闭http client 链接
		}
	}

	protected void onDownloadComplete() {  // 下载完成
		// Thread limit 15 marks a finished record, the same value loadAppTasks checks. The resume
		// offset receives the current time in milliseconds.
		info.setThreadLimit(15);
		info.setResumeOffset(System.currentTimeMillis());
		prepareTask();
		updateStatus(15);
	}
	protected abstract int prepareTask();
	/** 任务取消*/
	protected void onCancelled(){   // 下载任务取消
		if (!notified) {
			updateStatus(14);
		}
	}
	@Override
	public Info getInfo() {
		return info;
	}
	@Override
	public boolean equals(Object o) {
		boolean sig=false;
		if (o!=null) {
			@SuppressWarnings("unchecked")
			DownloadTask<TaskInfo, TaskState> task=(DownloadTask<TaskInfo, TaskState>) o;
			TaskInfo val1=(TaskInfo) info;
			TaskInfo val2=task.getInfo();
			if (val1.equals(val2)) sig=true;
		}
		return sig;
	}
	@Override
	public State getState() {
		return  state;
	}
	@Override
	public void process(){
		// Resets the state to 10, the error code to 0 and the thread limit to 10, then calls
		// getTotalSize, which AppInstallTask uses to write the finish time.
		state.setState(10);
		state.setErrorCode(0);
		info.setThreadLimit(10);
		getTotalSize();
	}

	@Override
	public void run() {
		executeTask();
	}
	@Override
	public String toString() {
		if (info!=null) return info.toString();
		return super.toString();
	}
}
