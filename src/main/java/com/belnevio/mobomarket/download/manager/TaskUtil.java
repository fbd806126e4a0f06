/*
 * Static helpers for the download tasks: they map network exceptions to negative error codes, read
 * a total size from Content-Range, take a URL's extension, rebuild saved tasks from the database,
 * and route an HTTP client through the system default proxy on WAP connections. resolveRedirects
 * starts the recursive HEAD walk in followRedirects, which asks a UrlCallback to judge each
 * Location and hands it the accepted URL. No state is kept here; applyProxy reads its context from
 * DownloadPaths.
 */
package com.belnevio.mobomarket.download.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.helper.Logger;
import com.belnevio.mobomarket.download.helper.NetworkModes;
import com.belnevio.mobomarket.download.helper.NetworkStatus;
import com.belnevio.mobomarket.download.helper.StringUtils;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.AppTaskState;
import com.belnevio.mobomarket.download.task.ResponseInfo;
import com.belnevio.mobomarket.download.task3.AppInstallTask;
import com.belnevio.mobomarket.download.task3.DownloadTask;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载任务基础工具类
 */
public class TaskUtil {
	/**
	 * Tests run from narrow to broad. HttpHostConnectException is a ConnectException, which is a
	 * SocketException, so moving a broader test earlier would hide the narrower codes. Unmatched
	 * exceptions, and null, give -3.
	 */
	public static int getErrorCode(Exception exce) {
		int errorCode = -3;
		if (exce instanceof SocketTimeoutException) {
			errorCode = -403;
		} else if(exce instanceof ConnectTimeoutException){
			errorCode = -402;
		} else if(exce instanceof NoHttpResponseException){
			errorCode = -401;
		} else if(exce instanceof HttpHostConnectException){
			errorCode = -405;
		} else if(exce instanceof ConnectException) {
			errorCode = -404;
		} else if(exce instanceof UnknownHostException){
			errorCode = -407;
		} else if(exce instanceof UnknownServiceException) {
			errorCode = -406;
		} else if (exce instanceof SocketException) {
			errorCode = -12;
		}
		return errorCode;
	}

	/** 获取文件总大小 */
	public static long getContentRangeTotal(HttpResponse response) {
		// Only the first Content-Range header counts, and its text after the last '/' is parsed. A
		// missing header gives -1, and a non-numeric total such as '*' throws
		// NumberFormatException.
		long total=-1;
		Header[] headers=response.getHeaders("Content-Range");
		if (headers.length>0) {  // Content-Range: bytes 2685743-134630199/134630200
			String sizeRange=headers[0].getValue();
			int pos=sizeRange.lastIndexOf('/');
			String totalSizeStr=sizeRange.substring(pos+1).trim();
			total=Long.parseLong(totalSizeStr);
		}
		return total;
	}
	/** 创建服务器信息*/
	public static ResponseInfo createTaskInfo(String requestUrl,String userAgent,int resultCode,long rangeFrom,long rangeTo,long lastTime,double speed,HttpResponse response) {
		ResponseInfo info=new ResponseInfo();
		info.requestUrl=requestUrl;
		info.resultCode=resultCode;
		info.rangeStart=rangeFrom;
		info.rangeEnd=rangeTo;
		info.elapsedTime=System.currentTimeMillis();
		info.speed=speed;
		info.contentType=requestUrl;
		info.lastByteTime=lastTime;
		info.errorMessage=userAgent;
		if(response!=null) info.readResponse(userAgent, response);
		return info;
	}
	/**
	 * 获取网络类型
	 */
	public static String getNetworkType (Context context) {
		// Wi-Fi yields its type name and other networks their lower-cased extra info. Any
		// exception on the way, such as a null info when nothing is connected, gives an empty
		// string.
		String netType = "";
		try {
			ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			netType = info.getTypeName().toLowerCase();
			if (!netType.equals("wifi")) {
				netType = info.getExtraInfo().toLowerCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
			netType = "";
		}
		
		return netType;
	}
	public static String buildTaskKey(AppTaskInfo info) {
		// Different versions of one source URL give different keys.
		return StringUtils.format("%s_%d", info.getSourceUrl(),info.getAppVersion());
	}
	/** 获取下载地址的扩展名，例如 .apk.npk&xdt
	 *	sina.com.cn/javaqq.apk?009900  
	 * */
	public static String getUrlExtension(String url){
		// Returns the text from the last dot, dot included, or an empty string. With a query, only
		// the part before '?' is searched and the dot must follow the last slash: 'a.cn/x.npk?v=2'
		// gives '.npk', but 'host.cn/dl?x=1' gives '' because its dot comes before the slash.
		// Without a query, no slash check is made.
		String ext="";
		int qstPos=url.indexOf("?");  // query string 
		if (qstPos==-1) { // no query string	 *.npk
			int dotPos=url.lastIndexOf(".");
			if (dotPos!=-1) ext = url.substring(dotPos);
		} else {   // javaqq.apk?009900
			String nurl=url.substring(0,qstPos);
			int dotPos=nurl.lastIndexOf(".");
			if (dotPos!=-1 && dotPos>nurl.lastIndexOf('/')) ext=nurl.substring(dotPos,qstPos);
		}
		return ext;
	}
	/**
	 * Builds one AppInstallTask per stored record after the record rescans its file, so the sizes
	 * reflect the disk. The new state is 15 in special mode and 14 otherwise. A repeated task key
	 * replaces the earlier map entry.
	 */
	public static void loadAppTasks(Map<String, DownloadTask<?,?>> taskMap){
		List<AppTaskInfo> infoList=DownloadInfoDao.queryAllDownloadInfo();
		for (AppTaskInfo info : infoList) {
			Logger.info("TaskUtil", "retrievalAppTaskFromDir()：：数据库软件名称  = "+info.getSourceUrl());
			info.scanExistingFile();
			// Finished records that still hold thread limit 0 get 15, the value onDownloadComplete
			// sets.
			if (info.getThreadLimit()==0 && info.isDownloaded()) {
				info.setThreadLimit(15);
			}
			AppTaskState state=new AppTaskState();
			state.setDownloadedBytes(info.getDownloadedSize());
			state.setTotalBytes(info.getFileSize());
			if (info.isSpecialMode()) state.setState(15);
			else state.setState(14);
			AppInstallTask task=new AppInstallTask(info,state);
			taskMap.put(info.getTaskKey(), task);	
		}
		if (DownloadConfig.enableRetry) DebugLog.logInfo("TaskUtil","已查找到软件个数："+taskMap.size());
	}
	public static void applyProxy(AbstractHttpClient httpClient) {
		Context context=DownloadPaths.context;
		if (DownloadConfig.enableNetworkLog) DebugLog.logInfo("TaskUtil", "当前网络类型："+getNetworkType(context));
		// The proxy applies only off Wi-Fi on a WAP network, and only if the system reports a
		// non-empty default proxy host.
		if (!NetworkStatus.isWifiConnected(context) && NetworkModes.isWapNetwork(context)){
			String hostName = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if(!TextUtils.isEmpty(hostName)){
				// use apn proxy
				if (DownloadConfig.enableNetworkLog) DebugLog.logInfo("TaskUtil", "代理为："+hostName+","+port);
				HttpHost proxy = new HttpHost(hostName, port);
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
	}
	/**
	 * On 301, 302 or 303, an accepted Location goes to setRedirectUrl and true is returned. A
	 * rejected non-empty Location is tried with a new HEAD while retry-1 stays above zero. Other
	 * statuses or an exhausted budget give false, and exceptions from execute propagate.
	 */
	private static boolean followRedirects(int retry, HttpUriRequest request,DefaultHttpClient httpClient, UrlCallback cb) throws Exception{
		boolean sig=false;
		int retax=retry-1;
		httpClient.clearResponseInterceptors();
		HttpResponse response = httpClient.execute(request);
		int statusCode = response.getStatusLine().getStatusCode();
		if (isRedirectStatus(statusCode)) {
			String rlocation = getRedirectLocation(response);
			if (cb.isAcceptableUrl(rlocation)) {
				sig=true;
				cb.setRedirectUrl(rlocation);
			} else if(!TextUtils.isEmpty(rlocation) && retax > 0){   // 继续递归执行 *.xdt &*.apk
				request = new HttpHead(rlocation);
				sig=followRedirects(retax, request, httpClient, cb);
			}
		}
		return sig;
	}
	/** 超过50M的文件按固定余量判断，否则按两倍差值判断 */
	public static  boolean isProgressAcceptable(long fileLen,long newXdtSize,long downloaded){
		boolean isAcceptl=true;
		long XdtSize=fileLen-newXdtSize;
		if(fileLen>50*1024*1024){
			if(downloaded<=((50*1024*1024)+XdtSize)) isAcceptl=false;
		}else{
			if(downloaded<=(2*(XdtSize))) isAcceptl=false;
		}
		return isAcceptl;
	}
	public static boolean resolveRedirects(String downUrl,DefaultHttpClient httpClient,UrlCallback callback) throws Exception {
		httpClient.setRedirectHandler(new ManualRedirectHandler());
		HttpHead  request = new HttpHead(downUrl);
		// A budget of 3 allows at most three requests: the calls run with 3, 2 and 1, and the last
		// one computes 0 and stops.
		int cycles=3;
		return followRedirects(cycles, request, httpClient, callback);
	}
	/**
	 * Same as getErrorCode except that UnknownHostException gives -408 instead of -407.
	 * AppInstallTask.run uses this one and executeTask the other.
	 */
	public static int getNetworkErrorCode(Exception exce) {
		int errorCode = -3;
		if (exce instanceof SocketTimeoutException) {
			errorCode = -403;
		} else if(exce instanceof ConnectTimeoutException){
			errorCode = -402;
		} else if(exce instanceof NoHttpResponseException){
			errorCode = -401;
		} else if(exce instanceof HttpHostConnectException){
			errorCode = -405;
		} else if(exce instanceof ConnectException) {
			errorCode = -404;
		} else if(exce instanceof UnknownHostException){
			errorCode = -408;
		} else if(exce instanceof UnknownServiceException) {
			errorCode = -406;
		} else if (exce instanceof SocketException) {
			errorCode = -12;
		}
		return errorCode;
	}
	/** 取重定向地址，空格替换为%20 */
	private static String getRedirectLocation(HttpResponse response) {
		return response.getFirstHeader("Location").getValue().replaceAll(" ", "%20");
	}
   /** Tests if the response code indicates the client needs to perform a redirect. */
	private static boolean isRedirectStatus(int statusCode) {
		return statusCode != HttpStatus.SC_OK
				&& (statusCode == HttpStatus.SC_MOVED_TEMPORARILY
						|| statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_SEE_OTHER);
	}
	/**
	 * AppInstallTask.run sends a task whose error code is one of these back through info
	 * collection. -201010 is also that class's initial lastErrorCode.
	 */
	public static boolean isRecoverableErrorCode(int errorCode) {
		switch (errorCode) {
		case -201010:
		case -205:
		case -202:
			return true;
		default:
			return false;
		}
	}
}
