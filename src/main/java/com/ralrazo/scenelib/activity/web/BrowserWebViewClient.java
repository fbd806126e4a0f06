/*
 * WebViewClient for embedded pages that routes clicked URLs and passes page start and finish to an
 * optional PageListener. openDownloadOrBrowser queues a file with the system DownloadManager into
 * a public external folder and records APK downloads in ConfigHelper. When nothing was queued, it
 * opens the URL with ACTION_VIEW instead. The listener and close callback are set after
 * construction and may stay null; each use checks for null first.
 */
package com.ralrazo.scenelib.activity.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI.R;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestUrl;

/**
 * 为了支持内嵌的WebView的一些相关功能，比如支持下载； WebViewClient，是WebView中相应事件的监听器
 */
public class BrowserWebViewClient extends WebViewClient {
	/**
	 * The context given here starts every activity and download this client triggers, including
	 * those from handleUrl.
	 */
	public BrowserWebViewClient(Context context) {
		this.context = context;
	}

	protected Context context;

	private Handler handler;
	private WebView webView;

	public PageListener listener;
	public CloseCallback closeCallback;

	public static void openDownloadOrBrowser(String url, Context context) {

		// With no mounted external storage, nothing is queued or opened; the user only sees a tip.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, R.string.sdcard_not_mounted_tip,
					Toast.LENGTH_LONG).show();
			return;
		}

		// -1 means nothing was queued. It stays -1 below Gingerbread or when enqueue throws, and
		// that sends control to the browser fallback at the end.
		long downloadId = -1;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);

			Uri mUri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(mUri);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				// 途中的下载中的数据可被媒体扫描器找到
				request.allowScanningByMediaScanner();

			}
			// The file name is the text after the last slash. For example, a URL ending in
			// /files/app.apk gives app.apk, which is used as both the saved name and the title.
			String name = url.substring(url.lastIndexOf('/') + 1);
			// 设置文件的保存路径，名称
			request.setDestinationInExternalPublicDir("web_down", name);
			request.setTitle(name);
			request.setDescription(url);
			// 设置该下载记录在系统下载管理中可见
			request.setVisibleInDownloadsUi(true);
			if (url.toLowerCase().contains(".apk")) {
				request.setMimeType("application/vnd.android.package-archive");
			}
			Toast.makeText(context, R.string.web_01, Toast.LENGTH_SHORT).show();
			try {
				downloadId = dm.enqueue(request);
			} catch (Exception e) {
				downloadId = -1;
				e.printStackTrace();
			}

			// 记录该下载为APK下载
			if (url.toLowerCase().contains(".apk")) {
				ConfigHelper config = ConfigHelper.getInstance(context);
				config.putBoolean("web_download" + downloadId, true);
				config.commit();
			}

		}
		// This fallback also covers platforms older than Gingerbread, where the DownloadManager
		// branch is skipped entirely.
		if (downloadId < 0) {
			try {
				Uri mUri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	public void setCloseCallback(CloseCallback closeCallback) {
		this.closeCallback = closeCallback;
	}

	protected boolean handleUrl(WebView view, String url) {
		boolean bOverrideUrl = true;
		if (url.toLowerCase().endsWith(".flv")) {
			try {
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setDataAndType(Uri.parse(url), "video/*");
				context.startActivity(intent2);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (url.toLowerCase().contains("action://share")) {
			try {
				if (listener != null) {
					bOverrideUrl = listener.shouldOverrideUrl(view, url);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// URLs carrying shareType also go to the listener, but its answer is ignored and
			// routing continues below.
			if (url.contains("shareType")) {
				try {
					if (listener != null) {
						listener.shouldOverrideUrl(view, url);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Uri uri = Uri.parse(url);
			if (uri.getScheme().equals("http")
					|| uri.getScheme().equals("https")) {
				// 打开APK下载
				if (url.toLowerCase().contains(".apk")) {

					// The close callback runs before the download helper, so the hosting page is
					// asked to close while the download is being queued.
					if (closeCallback != null) {
						closeCallback.close();
					}

					openDownloadOrBrowser(url, context);
				} else {
					RequestUrl request = new RequestUrl(url);
					int actionCode = ActionUrlRouter.getActionCode(request);

					Intent intent = ActionUrlRouter.createIntentForUrl(context,
							url);
					// A router intent opens in a new task with submit set to true. The action code
					// is checked only when the router returns no intent.
					if (intent != null) {
						intent.putExtra("submit", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else if (9 != actionCode) {
						// 动作码为9时不在当前页面加载
						view.loadUrl(url);
					}
				}

			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return bOverrideUrl;
	}

	/**
	 * Page start and finish events go to the listener only when one is set, and always after the
	 * superclass call.
	 */
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (listener != null) {
			listener.pageFinished(view, url);
		}
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (listener != null) {
			listener.pageStarted(view, url, favicon);
		}
	}

	/**
	 * handleUrl is protected, so a subclass can change routing without overriding this method.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handleUrl(view, url);
	}
};
