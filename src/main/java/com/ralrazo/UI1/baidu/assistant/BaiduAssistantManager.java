/*
 * Shared manager that checks a remote XML update feed for the external assistant package, then
 * launches it or downloads it. fetchUpdateInfo queues a VersionCheckRequest, blocks on its future
 * and keeps the parsed AssistantInfo in appInfo. buildLaunchIntent later copies appInfo into the
 * launch intent, so a successful fetch before openAssistant adds the download details. When no
 * activity resolves, downloadAssistant registers a package-added receiver and starts a download.
 */
package com.ralrazo.UI1.baidu.assistant;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.ralrazo.UI1.baidu.assistant.a.AssistantInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.almanac2.CalendarUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaiduAssistantManager {
	Context context;
	private RequestQueue requestQueue;
	private static BaiduAssistantManager instance;
	/**
	 * Set only by a successful fetchUpdateInfo; while it is null, buildLaunchIntent adds no
	 * download bundle.
	 */
	private AssistantInfo appInfo = null;
	private BDAssistantInstalledReceiver receiver;

	private BaiduAssistantManager(Context context) {
		this.context = CalendarUtils.getAppContext(context);
		this.requestQueue = Volley.newRequestQueue(this.context);
	}

	/**
	 * synchronized so concurrent first calls create only one instance; later calls ignore their
	 * context argument.
	 */
	public static synchronized BaiduAssistantManager getInstance(Context context) {
		if (instance == null) {
			instance = new BaiduAssistantManager(context);
		}
		return instance;
	}

	public void registerReceiver() {
		this.receiver = new BDAssistantInstalledReceiver();
		IntentFilter filter = new IntentFilter();
		// PACKAGE_ADDED broadcasts carry a package: data URI, so without the "package" scheme the
		// filter would match none of them.
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addDataScheme("package");
		this.context.registerReceiver(this.receiver, filter);
	}

	public void unregisterReceiver() {
		if (this.receiver != null)
			this.context.unregisterReceiver(this.receiver);
	}

	/**
	 * Blocks the caller for up to 10 seconds while the queue runs the request. Returns true and
	 * stores info in appInfo after parsing, or false on interruption, request failure, parse or
	 * I/O error, or timeout.
	 */
	public boolean fetchUpdateInfo(final AssistantInfo info) {
		RequestFuture<XmlPullParser> future = RequestFuture.newFuture();
		// Method 1 is Volley's POST, and the future serves as both listeners, so a failed request
		// surfaces from get as ExecutionException.
		VersionCheckRequest req = new VersionCheckRequest(this,
				1, UpdateUrlBuilder.buildUpdateUrl(), future, future);
		this.requestQueue.add(req);
		try {
			XmlPullParser parser = future.get(10L, TimeUnit.SECONDS);
			// Events 1 and 2 are XmlPullParser's END_DOCUMENT and START_TAG; only start tags with
			// known names are read, and nextText consumes each element's text.
			for (int event = parser.getEventType(); event != 1; event = parser.next())
				switch (event) {
				default:
					break;
				case 2:
					String name = parser.getName();
					// Tags land in AssistantInfo fields with different names, e.g. versionname
					// goes to setUrl and signmd5 to setRemark. buildLaunchIntent reads them back
					// through the matching getters, so both mappings must change together.
					if (name.equals("sname")) {
						info.setName(parser.nextText());
					} else if (name.equals("versionname")) {
						info.setUrl(parser.nextText());
					} else if (name.equals("versioncode")) {
						info.setStatus(Integer.parseInt(parser.nextText()));
					} else if (name.equals("download_url")) {
						info.setContent(parser.nextText());
					} else if (name.equals("patch")) {
						info.setExtra(parser.nextText());
					} else if (name.equals("patch_size")) {
						info.setSummary(parser.nextText());
					} else if (name.equals("size")) {
						info.setTip(parser.nextText());
					} else if (name.equals("package")) {
						info.setTitle(parser.nextText());
					} else if (name.equals("icon")) {
						info.setIcon(parser.nextText());
					} else if (name.equals("updatetime")) {
						info.setImage(parser.nextText());
					} else if (name.equals("changelog")) {
						info.setLabel(parser.nextText());
					} else if (name.equals("signmd5")) {
						info.setRemark(parser.nextText());
					}
				}
			// Setters run while parsing, so a failure part-way leaves info partly filled even
			// though false is returned and appInfo keeps its earlier value.
			this.appInfo = info;
			return true;
		} catch (InterruptedException e) {
			Log.e("BaiduAssistant", e.getMessage(), e);
		} catch (ExecutionException e) {
			Log.e("BaiduAssistant", e.getMessage(), e);
		} catch (XmlPullParserException e) {
			Log.e("BaiduAssistant", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("BaiduAssistant", e.getMessage(), e);
		} catch (TimeoutException e) {
			Log.e("BaiduAssistant", e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Returns null when the package is not installed; otherwise the result of Md5Util for the APK
	 * at its sourceDir.
	 */
	String getApkMd5(Context context, String packageName) {
		String md5 = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			if (info != null)
				md5 = com.belnevio.mobomarket.download.helper.Md5Util.getFileMd5(new File(info.sourceDir)
						.getAbsolutePath());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return md5;
	}

	public void openAssistant() {
		Intent intent = buildLaunchIntent("0", "11");
		intent.putExtra("pkg", EnvironmentInfo.packageName);
		intent.setPackage("com.baidu.appsearch");
		// The catch covers an activity that disappears between this check and the start, and shows
		// a long toast.
		if (!canResolve(this.context, intent))
			downloadAssistant();
		else
			try {
				this.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.context, "未安装百度手机助手", Toast.LENGTH_LONG).show();
			}
	}

	public void downloadAssistant() {
		// Registered through the singleton, so the receiver is in place before the download begins
		// and unregisterReceiver can remove it later.
		getInstance(this.context).registerReceiver();
		DownloadTask task = new DownloadTask();
		task.setTitle("百度手机助手");
		task.setSaveDir("baidu/assistant/update");
		task.setFileName("appsearch_AndroidPhone_BAIDU_FROM_ID.apk");
		task.setUrl("http://downpack.baidu.com/appsearch_AndroidPhone_BAIDU_FROM_ID.apk");
		task.setId(3012);
		DownloadService.startDownload(this.context, task);
		CalendarAnalytics.trackEvent(this.context, 480104);
	}

	/**
	 * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast-style action reach a stopped package, and
	 * NEW_TASK allows starting it from a non-activity context.
	 */
	private Intent buildLaunchIntent(String backop, String func) {
		Intent intent = new Intent("com.baidu.appsearch.extinvoker.LAUNCH");
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("id", "com.ralrazo.UI1");
		intent.putExtra("backop", backop);
		intent.putExtra("func", func);
		// versioncode is left out unless it is positive, and patch_size is left out when the
		// summary is empty.
		if (appInfo != null) {
			Bundle extra = new Bundle();
			extra.putString("sname", appInfo.getName());
			extra.putString("packagename", appInfo.getTitle());
			if (appInfo.getStatus() > 0)
				extra.putInt("versioncode", Integer.valueOf(appInfo.getStatus()));
			extra.putString("downurl", appInfo.getContent());
			extra.putString("signmd5", appInfo.getRemark());
			// String.valueOf turns a null remark into the text "null", so remark null with name
			// "A" gives "nullA".
			extra.putString("tj", new StringBuilder(String.valueOf(appInfo.getRemark())).append(appInfo.getName()).toString());
			extra.putString("versionname", appInfo.getUrl());
			extra.putString("fparam", "lc");
			extra.putString("iconurl", appInfo.getIcon());
			extra.putString("updatetime", appInfo.getImage());
			extra.putString("size", appInfo.getTip());
			extra.putString("changelog", appInfo.getLabel());
			extra.putString("patch_url", appInfo.getExtra());
			if (!TextUtils.isEmpty(appInfo.getSummary()))
				extra.putLong("patch_size", Long.valueOf(appInfo.getSummary()));
			intent.putExtra("extra_client_downloadinfo", extra);
		}
		return intent;
	}

	/**
	 * False for a null context or intent, or when no activity on the device resolves the intent.
	 */
	public static boolean canResolve(Context context, Intent intent) {
		return (context != null)
				&& (intent != null)
				&& (intent.resolveActivity(context.getPackageManager()) != null);
	}
}
