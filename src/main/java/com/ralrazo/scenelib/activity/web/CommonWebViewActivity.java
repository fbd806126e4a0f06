/*
 * Shows a page given as the URL intent extra in a WebView. The page sits between top and bottom
 * bars that react to scrolling, with back, forward, reload and retry buttons and an error panel
 * for when there is no network. Back and forward follow the WebView's own history and enable or
 * disable their buttons to match, and going back pops the title stack to restore a title. Leaving
 * the first page finishes the activity and starts the welcome screen if neither UIMainActivity nor
 * UIWelcome is running. The page clients and download listener are wired in onCreate before the
 * first load.
 */
package com.ralrazo.scenelib.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.scenelib.customeview.ExpandableLinearLayout;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.request.NetworkUtil;

import java.util.Stack;

public class CommonWebViewActivity extends Activity implements View.OnClickListener {
    protected ImageView backButton;
    protected ImageView forwardButton;
    protected WebSettings webSettings;
    GestureWebView webView;
    ExpandableLinearLayout bottomBar;
    ExpandableLinearLayout topBar;
    TextView titleView;
    ImageView reloadButton;
    ImageView retryButton;
    // 显示错误页面
    private View errorView;
    private TextView errorText;
    String url;
    ProgressBar progressBar;
    /**
     * Decides whether the reload button stops the page or reloads it.
     */
    boolean loading;

    /**
     * Holds titles of earlier pages; each successful goBack pops one, and when the stack is empty
     * the title is left as it is.
     */
    Stack<String> history = new Stack<String>();

    /**
     * Returns false only when the WebView has no history to go back to, which lets onBack close
     * the activity instead.
     */
    private boolean goBack() {
        boolean result = true;
        if (webView.canGoBack()) {
            progressBar.setVisibility(View.GONE);
            webView.goBack();
            // Forward is possible right after going back; back stays enabled only while more
            // history remains.
            forwardButton.setEnabled(true);
            if (webView.canGoBack()) {
                backButton.setEnabled(true);
            } else {
                backButton.setEnabled(false);
            }

            if (!history.isEmpty()) {
                String title = history.pop();
                titleView.setText(title);
            }

        } else {
            result = false;
        }

        return result;
    }

    /**
     * Works like goBack for forward history, but does not touch the title stack.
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

    private void bindGestures() {
        webView.setListener(new ScrollBarListener(this));
    }

    /**
     * Closing happens only once WebView history is used up. The welcome screen starts only when
     * both UIMainActivity.isRun and UIWelcome.running are false.
     */
    private void onBack() {
        if (!goBack()) {
            finish();
            if (!UIMainActivity.isRun && !UIWelcome.running) {
                startActivity(new Intent(this, UIWelcome.class));
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.scene_hot_back:
            finish();// 关闭网页直接返回上一页
            if (!UIMainActivity.isRun && !UIWelcome.running) {
                startActivity(new Intent(this, UIWelcome.class));
            }
            break;
        // Tapping the error panel retries the first load: with still no network it stays up;
        // otherwise it hides and loads the URL extra.
        case R.id.weather_page_loading:
            if (NetworkUtil.getActiveNetworkInfo(this) == null) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(this);
                errorText.setText(R.string.common_web_no_network);
            } else {
                errorView.setVisibility(View.GONE);
                Intent intent = getIntent();
                url = intent.getStringExtra("URL");
                if (url != null) {
                    webView.loadUrl(url);
                }
            }
            break;
        case R.id.common_web_back:
            goBack();
            break;
        case R.id.common_web_forward:
            goForward();
            break;
        case R.id.common_web_reload:
            // The reload button doubles as a stop button while a page is loading.
            if (loading) {
                webView.stopLoading();
            } else {
                webView.reload();
            }
            break;
        case R.id.common_web_retry:
            if (url != null) {
                webView.loadUrl(url);
            }
            // Retry is disabled after each use, even when url is null.
            retryButton.setEnabled(false);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_webview);
        titleView = (TextView) findViewById(R.id.common_web_title);
        webView = (GestureWebView) this.findViewById(R.id.id_alarm_set_time);
        progressBar = (ProgressBar) this.findViewById(R.id.common_web_progress);

        backButton = (ImageView) findViewById(R.id.common_web_back);
        forwardButton = (ImageView) findViewById(R.id.common_web_forward);
        reloadButton = (ImageView) findViewById(R.id.common_web_reload);
        retryButton = (ImageView) findViewById(R.id.common_web_retry);

        topBar = (ExpandableLinearLayout) findViewById(R.id.warning_header);
        // Bar heights are given in dp and converted to pixels, 50 for the top bar and 42 for the
        // bottom bar.
        topBar.setBarHeight(CalendarUtils.dpToPx(50.0F));
        bottomBar = (ExpandableLinearLayout) findViewById(R.id.common_web_bottom_bar);
        bottomBar.setBarHeight(CalendarUtils.dpToPx(42.0F));

        errorView = findViewById(R.id.weather_page_loading);
        errorText = (TextView) findViewById(R.id.common_web_error_text);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Geolocation permissions are stored in the app's private database directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityChromeClient(this));
        webView.setDownloadListener(new ActivityDownloadListener(this));
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();

        // With no active network, the error panel is shown and made clickable; the URL extra is
        // then read only once that panel is tapped.
        if (NetworkUtil.getActiveNetworkInfo(this) == null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(this);
            errorText.setText(R.string.common_web_no_network);
        } else {
            errorView.setVisibility(View.GONE);
            Intent intent = getIntent();
            url = intent.getStringExtra("URL");
            if (null != url) {
                webView.loadUrl(url);
            }
        }

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        findViewById(R.id.scene_hot_back).setOnClickListener(this);// 添加关闭按钮事件

        // Back and forward start disabled because the WebView has no history yet.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        retryButton.setEnabled(false);

        bindGestures();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its container, if that container is in the layout, before
        // destroy is called.
        FrameLayout viewGroup = (FrameLayout) findViewById(R.id.noter_detail_pager);
        if (viewGroup != null) {
            viewGroup.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed: it steps back through history or closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();

            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
