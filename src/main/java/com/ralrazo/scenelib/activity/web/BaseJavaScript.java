/*
 * Bridges a page in a WebView to the app. Methods marked as JavaScript interfaces let the page
 * start a download or in-app action, request a login and share content. loadUrl and refresh post
 * coded messages to the handler instead of calling the WebView directly. setEventsUrlParam signs
 * URLs for hosts ending in .example, and reload applies it before loading.
 */
package com.ralrazo.scenelib.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.request.RequestUrl;
import com.nd.android.snsshare.SharePopupWindow;
import com.nd.android.snsshare.PlatformRegistry;
import com.nd.android.snsshare.ShareContent;
import com.nd.rj.common.account.UserAccount;

public class BaseJavaScript implements JavaScriptIFC {

    protected WebView webView;
    BrowserWebViewClient jsCallback;

    /**
     * Receives code 0 to load, 1 to refresh, and 2 when HdLogin finds the user already logged in.
     */
    Handler handler = new JsMessageHandler(this);

    public BaseJavaScript(WebView webView, BrowserWebViewClient jsCallback) {
        this.webView = webView;
        this.jsCallback = jsCallback;
    }

    final void reload(Context appContext, String url) {
        RequestUrl httpRequest = new RequestUrl(url);
        setEventsUrlParam(httpRequest, appContext);
        loadUrl(httpRequest.toString());
    }

    public static void setEventsUrlParam(RequestUrl request2, Context appContext) {
        // 登录信息只带给应用自己服务器(.example)的网页
        String host = Uri.parse(request2.toString()).getHost();
        // A URL with no host, or a host without the .example suffix, gets no parameters; a bare
        // host of example does not match, because the dot is required.
        if (host == null || !host.endsWith(".example")) {
            return;
        }
        request2.addParam("sdktype", String.valueOf(1));

        // The same timestamp feeds both the timestamp parameter and the check code, so the two
        // always agree.
        long timestamp = System.currentTimeMillis();
        request2.addParam("timestamp", timestamp + "");
        request2.addParam("token", AvatarLoader.getInstance().getToken());

        UserAccount account = LoginManager.getInstance(appContext).getAccount();
        if (account != null) {
            request2.addParam("sessionid", account.getToken());
        } else {
            // A logged-out user still gets a sessionid parameter, just an empty one.
            request2.addParam("sessionid", "");
        }
        // The check code hashes EnvironmentInfo.imei, the literal 4, client version, channel, app
        // id, timestamp and salt in that order; any change to the order changes the digest.
        request2.addParam(
                "checkcode",
                CalendarUtils.md5Hex(EnvironmentInfo.imei + "4"
                        + EnvironmentInfo.clientVersion + CalendarAnalytics.getChannel(appContext)
                        + "YOUR_APP_ID" + timestamp + "YOUR_CHECKCODE_SALT", false));
    }

    @JavascriptInterface
    public void HdDownApp(String appName, String packageName, String iconUrl, String md5, String downUrl) {
        Context ctx = webView.getContext();
        RequestUrl action = new RequestUrl(downUrl);
        // Router code 9 opens an in-app screen for the URL with the submit extra set; every other
        // code treats the URL as a download or browser link.
        int actionCode = ActionUrlRouter.getActionCode(action);
        
        if (actionCode == 9) {
            Intent intent = ActionUrlRouter.createIntentForUrl(ctx, downUrl);
            if (intent != null) {
                intent.putExtra("submit", true);
                // NEW_TASK lets the start succeed even when the WebView's context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        }else{
            
            Log.i("BaseJavaScript","downUrl ="+downUrl);
            BrowserWebViewClient.openDownloadOrBrowser(downUrl, ctx);
        }
    }

    @JavascriptInterface
    public void HdLogin() {
        Context ctx = webView.getContext();
        LoginManager loginManager = LoginManager.getInstance(ctx);
        // When logged out, a progress dialog shows and LoginResultListener takes over after login;
        // otherwise message 2 is posted and a toast is shown.
        if (!loginManager.isAccountLogin()) {
            loginManager.showProgress(ctx, "正在加载，请稍候...");
            loginManager.loginDefault(ctx, new LoginResultListener(this, loginManager));
        } else {
            handler.sendEmptyMessage(2);
            showToast("已登录");
        }
    }

    @JavascriptInterface
    public void HdShare(int platform, String title, String content, String jumpUrl, String imageUrl) {
        Context context = webView.getContext();
        ShareContent shareContent = ShareContent.create(title, content, imageUrl, jumpUrl);
        EmptyShareCallback callback = new EmptyShareCallback(this);
        PlatformRegistry.ensureSdkInit(context);

        // Platform 0 and any unknown value open the share picker, while 1 to 5 share directly; 4
        // and 5 use the same created platform.
        switch (platform) {
        case 0:
            SharePopupWindow.showForContent(webView, shareContent);
            break;
        case 1:
            PlatformRegistry.createWechat(context).share(shareContent, callback);
            break;
        case 2:
            PlatformRegistry.createWechatMoments(context).share(shareContent, callback);
            break;
        case 3:
            PlatformRegistry.createSinaWeibo(context).share(shareContent, callback);
            break;
        case 4:
            PlatformRegistry.createQq(context).share(shareContent, callback);
            break;
        case 5:
            PlatformRegistry.createQq(context).share(shareContent, callback);
            break;
        default:
            SharePopupWindow.showForContent(webView, shareContent);
            break;
        }
    }

    /**
     * 加载网页
     */
    public void loadUrl(String url) {
        // Code 0 tells the handler to load msg.obj as a URL.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    /**
     * 刷新当前网页
     */
    public void refresh(String url) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    /**
     * 显示提示信息
     */
    @SuppressLint("ShowToast")
    public void showToast(String toast) {
        if (toast != null) {
            Toast.makeText(webView.getContext(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转到下一个页面
     */
    public void startActivity(String scheme) {
        // Any failure, such as no activity able to view the URI, is printed and swallowed.
        try {
            Context ctx = webView.getContext();
            Uri uri = Uri.parse(scheme);
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
