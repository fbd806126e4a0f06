/*
 * Shows the URL from the launch intent in a full-screen WebView with back, forward, refresh, retry
 * and share controls and collapsible top and bottom bars. onCreate runs initViews before
 * initWebView, because the latter uses the widgets and prefs. It then installs
 * BrowserWebViewClient with a delayed close callback, a refresh handler and a JavaScript bridge
 * named Android. Back navigation walks WebView history and a title stack; when history runs out,
 * the activity finishes and starts the welcome screen if no main screen is running. The
 * close-request receiver is registered only while the activity is resumed.
 */
package com.ralrazo.scenelib.activity.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.loading.StatReporter;
import com.ralrazo.scenelib.customeview.ExpandableLinearLayout;
import com.nd.android.snsshare.SharePopupWindow;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

import java.net.URLDecoder;
import java.util.Stack;

public class WebViewActivityForJS extends Activity implements
		View.OnClickListener {
	GestureWebView webView;
	ProgressBar progressBar;
	/**
	 * Read from the URL extra in onCreate. It is the source for share links and for RefreshHandler
	 * reloads.
	 */
	String pageUrl;
	private WebViewClient webClient;
	// 网页类型
	private int pageType;

	// 界面
	ImageView backButton;
	ImageView forwardButton;
	ImageView refreshButton;
	ImageView retryButton;
	ExpandableLinearLayout topBar;
	ExpandableLinearLayout bottomBar;
	TextView titleView;
	ImageView shareButton;

	private String pageTitle;

	private View errorView;
	private TextView errorText;

	private ConfigHelper prefs = null;

	/**
	 * goBack pops titles from this stack to restore the title view; this class only pops from it.
	 */
	Stack<String> titleHistory = new Stack<String>();
	/**
	 * The URL extra, reloaded by the retry button and the error view. It stays null when there was
	 * no network at start.
	 */
	String currentUrl;
	protected WebSettings webSettings;
	/**
	 * Chooses between stop and reload for the refresh button; this class only reads it.
	 */
	boolean loading;

	/**
	 * Any message posted here reloads pageUrl without its act and sact parameters.
	 */
	private Handler handler = new RefreshHandler(this);

	private static final String DOMAIN = "http://weather.example/api/";

	/**
	 * Starts from the base domain with act=116 and appends selected query parameters of the page,
	 * skipping blank ones. For example, id=7&title=Rain&shareType=2 adds
	 * &shareId=7&title=Rain&shareType=2, in that order.
	 */
	private static String buildShareUrl(final String url) {
		String result = DOMAIN + "?act=116";

		RequestUrl httpRequest2 = new RequestUrl(url);
		String id = httpRequest2.getParam("id");
		if (!isBlankString(id)) {
			result += "&shareId=" + id;
		}
		String model = httpRequest2.getParam("model");
		if (!isBlankString(model)) {
			result += "&shareModel=" + model;
		}
		String title = httpRequest2.getParam("title");
		if (!isBlankString(title)) {
			result += "&title=" + title;
		}
		int shareType = httpRequest2.getInt("shareType", 0);
		// getInt falls back to 0, so a missing, zero or negative shareType is left out.
		if (shareType > 0) {
			result += "&shareType=" + shareType;
		}
		String city = httpRequest2.getParam("city");
		if (!isBlankString(city)) {
			result += "&city=" + city;
		}
		String cityName = httpRequest2.getParam("cityName");
		if (!isBlankString(cityName)) {
			result += "&cityName=" + cityName;
		}

		// shareExtend lists more parameter names, separated by commas, to copy as they are. For
		// example, shareExtend=date,lang appends date and lang when the page has them.
		String shareExtend = httpRequest2.getParam("shareExtend");

		if (!isBlankString(shareExtend)) {
			String[] exStr = shareExtend.split(",");
			for (String key : exStr) {
				String value = httpRequest2.getParam(key);

				if (!isBlankString(value)) {
					result += "&" + key + "=" + value;
				}
			}
		}

		return result;
	}

	/**
	 * Finishes this activity when a close request is broadcast.
	 */
	BroadcastReceiver closeReceiver = new CloseReceiver(this);

	/**
	 * 初始化WebView控件,并进行相应的配置：允许JS代码，设置下载监听。
	 */
	private void initWebView() {
		// 获取WebSettings对象
		webSettings = webView.getSettings();

		// 配置WebViewSettings对象
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDatabaseEnabled(true);
		// 启用定位
		webSettings.setGeolocationEnabled(true);

		// The stored flag turns caching off; without it, the WebView's default cache mode stays.
		if (prefs.getBoolean("web_SetCahcheMode", false)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

		// Geolocation data is kept in the app's private database directory.
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);

		// 设置webView相关事件监听器
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();

		// 如果网络不可用，显示错误界面，并为界面控件添加监听
		if (NetworkUtil.getActiveNetworkInfo(this) == null) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setOnClickListener(this);
			errorText.setText(R.string.phone_neterror);
		} else {
			errorView.setVisibility(View.GONE);
			currentUrl = getIntent().getStringExtra("URL");
			if (currentUrl != null) {
				// 根据当前Url加载网页
				webView.loadUrl(currentUrl);
			}
		}
	}

	/**
	 * 分享
	 * 
	 * @param v
	 */
	void share(View v) {

		// If building the link throws, shareUrl stays null and the popup is still shown with it.
		String shareUrl = null;
		try {
			shareUrl = buildShareUrl(pageUrl);
		} catch (Exception e) {
			// Ignore
		}

		SharePopupWindow.showForTarget(v, shareUrl);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		webView = (GestureWebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
		backButton = (ImageView) findViewById(R.id.back);
		forwardButton = (ImageView) findViewById(R.id.forward);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		retryButton = (ImageView) findViewById(R.id.reload_button);
		topBar = (ExpandableLinearLayout) findViewById(R.id.topBar);
		// Bar heights are set in pixels, converted from 50 dp for the top bar and 42 dp for the
		// bottom bar.
		topBar.setBarHeight(CalendarUtils.dpToPx(50.0F));
		bottomBar = (ExpandableLinearLayout) findViewById(R.id.bottomBar);
		bottomBar.setBarHeight(CalendarUtils.dpToPx(42.0F));

		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		findViewById(R.id.btn_title_back).setOnClickListener(this);

		// Back, forward and retry start disabled because the WebView has no history yet.
		backButton.setEnabled(false);
		forwardButton.setEnabled(false);
		retryButton.setEnabled(false);

		errorView = findViewById(R.id.error);
		errorText = (TextView) findViewById(R.id.errorText);
		shareButton = (ImageView) findViewById(R.id.sharebtn);
		shareButton.setOnClickListener(this);
	}

	private static boolean isBlankString(String value) {
		// Null or empty counts as blank; whitespace-only text does not.
		return null == value || value.length() <= 0;
	}

	/**
	 * A true submit extra, which BrowserWebViewClient sets on router intents, reports the push
	 * type and label. A separate widget flag tracks an analytics event. Any failure is only
	 * logged.
	 */
	private void handleLaunchIntent() {
		try {
			if (getIntent().getBooleanExtra("submit", false)) {
				StatReporter.reportStatusWithText(this, getIntent()
						.getIntExtra("push_type", 0), getIntent()
						.getStringExtra("push_label"));
			}
			if (getIntent().getBooleanExtra(
					"WIDGET_STAGNATION_SHOW_GUIDE_EVENT", false)) {
				CalendarAnalytics.trackEvent(this, 370013);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when there was history to go back to. The forward button is then enabled,
	 * and the previous title is restored from the stack when one is stored.
	 */
	private boolean goBack() {
		boolean result = false;
		if (webView.canGoBack()) {
			progressBar.setVisibility(View.GONE);
			webView.goBack();
			forwardButton.setEnabled(true);
			if (webView.canGoBack()) {
				backButton.setEnabled(true);
			} else {
				backButton.setEnabled(false);
			}
			result = true;
			if (!titleHistory.isEmpty()) {
				String url = titleHistory.pop();
				titleView.setText(url);
			}
		}
		return result;
	}

	/**
	 * Returns false when there is no forward history. Otherwise back is enabled and forward stays
	 * enabled only if more forward history remains.
	 */
	private boolean goForward() {
		boolean result = true;
		if (webView.canGoForward()) {
			progressBar.setVisibility(View.GONE);
			webView.goForward();
			backButton.setEnabled(true);
			if (webView.canGoForward()) {
				forwardButton.setEnabled(true);
			} else {
				forwardButton.setEnabled(false);
			}
		} else {
			result = false;
		}
		return result;
	}

	private void registerWebCallbacks() {
		webView.setListener(new BottomBarScrollListener(this));
	}

	/**
	 * Finishes only when there is no back history. The welcome screen starts if neither the main
	 * nor the welcome screen reports running.
	 */
	private void onBack() {
		if (!goBack()) {
			finish();
			if (!UIMainActivity.isRun && !UIWelcome.running) {
				Intent i = new Intent(this, UIWelcome.class);
				this.startActivity(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry reloads the launch URL, if present, and then disables itself.
		case R.id.reload_button: {
			if (currentUrl != null) {
				webView.loadUrl(currentUrl);
			}
			retryButton.setEnabled(false);
		}
			break;
		case R.id.back:
			goBack();
			break;
		case R.id.forward:
			goForward();
			break;
		case R.id.refresh:
			// One button does two jobs: it stops a load in progress or reloads an idle page.
			if (loading) {
				webView.stopLoading();
			} else {
				webView.reload();
			}
			break;
		case R.id.btn_title_back:
			finish();
			if (!UIMainActivity.isRun && !UIWelcome.running) {
				Intent i = new Intent(this, UIWelcome.class);
				this.startActivity(i);
			}
			break;
		// While the network is still down, the error view stays up. Otherwise it hides and reloads
		// the URL extra; when there is no URL, it just breaks.
		case R.id.error:

			// 无网络时显示错误界面
			if (NetworkUtil.getActiveNetworkInfo(this) == null) {
				errorView.setVisibility(View.VISIBLE);
				errorView.setOnClickListener(this);
				errorText.setText(R.string.phone_neterror);
				return;
			}

			// 有网络的时候隐藏错误界面,并进行网络连接
			errorView.setVisibility(View.GONE);

			currentUrl = this.getIntent().getStringExtra("URL");
			if (null != currentUrl) {
				webView.loadUrl(currentUrl);
				return;
			}

			break;

		case R.id.sharebtn:
			share(v);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_lib_common_web_view);

		prefs = ConfigHelper.getInstance(getApplicationContext());
		initViews();
		initWebView();

		registerWebCallbacks();

		// getExtras must not be null here, or onCreate fails. The URL extra is read again into
		// pageUrl, separately from currentUrl.
		this.pageUrl = getIntent().getExtras().getString("URL");
		pageType = getIntent().getExtras().getInt("TYPE");
		pageTitle = getIntent().getExtras().getString("TITLE");

		// The share button is hidden unless the URL carries shareType. If pageUrl is null, the
		// exception is swallowed and the button stays visible.
		try {
			if (pageUrl.contains("shareType") == false) {
				shareButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		RequestUrl httpRequest = new RequestUrl();
		httpRequest.parseUrl(pageUrl);
		// A URL-decoded title query parameter wins. The TITLE extra is used only when that
		// parameter is missing or empty; for example, title=Rain%20Today shows Rain Today.
		String strTitle = httpRequest.getParam("title");
		String strNewTitle = (strTitle == null ? "" : URLDecoder
				.decode(strTitle));
		if (TextUtils.isEmpty(strNewTitle) && !TextUtils.isEmpty(pageTitle)) {
			strNewTitle = pageTitle;
		}
		titleView.setText(strNewTitle);

		WebSettings webSettings = webView.getSettings();
		// Saved passwords are turned off here; JavaScript is already on from initWebView.
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);

		webClient = new BrowserWebViewClient(this);
		if (webClient instanceof BrowserWebViewClient) {
			BrowserWebViewClient client = (BrowserWebViewClient) webClient;

			// The client gets a delayed close callback, the refresh handler, the WebView and a
			// page listener. The bridge object, exposed to page scripts as Android, shares this
			// client for routing.
			client.setCloseCallback(new ActivityCloseCallback(this));
			client.setHandler(handler);
			client.setWebView(webView);
			client.setListener(new WebViewPageClient(this));

			BaseJavaScript js = new BaseJavaScript(webView, client);

			webView.addJavascriptInterface(js, "Android");
		}

		if (webClient != null)
			webView.setWebViewClient(webClient);

		handleLaunchIntent();
	}

	@Override
	protected void onDestroy() {
		// The WebView is removed from the main layout, when present, before destroy is called.
		FrameLayout mainLayout = (FrameLayout) this
				.findViewById(R.id.maincontent);
		if (mainLayout != null) {
			mainLayout.removeView(webView);
		}
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: it walks WebView history first and closes the screen
		// only when none is left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with registration in onResume, so a close broadcast sent while the activity
		// is paused is not received.
		unregisterReceiver(closeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter(
				"js_request_close_activity");
		registerReceiver(closeReceiver, intentFilter);
	}
}
