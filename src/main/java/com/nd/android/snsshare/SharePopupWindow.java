package com.nd.android.snsshare;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.calendar.request.NetworkUtil;
import com.nd.calendar.request.RequestTask;

import java.util.ArrayList;

/**
 * The share panel at the bottom of the screen: Sina Weibo, WeChat, Moments, QQ, the system chooser
 * ("other") and close. Opened for a share service URL (showForTarget: the text is fetched from it
 * per platform when one is picked) or for a given content (showForContent). shareCallback, when
 * set, supplies the screenshot at share time.
 */
public class SharePopupWindow extends PopupWindow {
    public BitmapProvider shareCallback;
    public ShareContent shareContent;
    public final ArrayList<String> phoneNumbers = new ArrayList<String>();
    final Context context;
    private final String target;
    private ProgressDialog progressDialog;

    private SharePopupWindow(Context context, String target, ShareContent content) {
        super(LayoutInflater.from(context).inflate(R.layout.libs_share_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.target = target;
        this.shareContent = content;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        LoginClickListener signInFirst = new LoginClickListener(this);
        ShareWithAuthClickListener needsApp = new ShareWithAuthClickListener(this);
        bind(view, R.id.libs_share_weibo, PlatformRegistry.createSinaWeibo(context), signInFirst);
        bind(view, R.id.libs_share_wechat, PlatformRegistry.createWechat(context), needsApp);
        bind(view, R.id.libs_share_moments, PlatformRegistry.createWechatMoments(context), needsApp);
        bind(view, R.id.libs_share_qq, PlatformRegistry.createQq(context), signInFirst);
        view.findViewById(R.id.libs_share_other).setOnClickListener(new ShareToOtherClickListener(this, context));
        view.findViewById(R.id.libs_share_close).setOnClickListener(new CloseClickListener(this));
        View call = view.findViewById(R.id.libs_share_call);
        call.setOnClickListener(new ShareMenuClickListener(this));
        call.setVisibility(phoneNumbers.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static void bind(View root, int id, ShareHelper helper, View.OnClickListener listener) {
        View button = root.findViewById(id);
        button.setTag(helper);
        button.setOnClickListener(listener);
    }

    /** Opens the panel for a share service URL; null when there is no view to show it at. */
    public static SharePopupWindow showForTarget(View anchor, String shareUrl) {
        return show(anchor, shareUrl, null);
    }

    /** Opens the panel for a ready content; null when there is no view to show it at. */
    public static SharePopupWindow showForContent(View anchor, ShareContent content) {
        return show(anchor, null, content);
    }

    private static SharePopupWindow show(View anchor, String target, ShareContent content) {
        if (anchor == null) {
            return null;
        }
        try {
            // a window's root view (its decor) has the application's context; the screen is that of its content
            View screen = anchor == anchor.getRootView() ? anchor.findViewById(android.R.id.content) : anchor;
            SharePopupWindow window = new SharePopupWindow(screen.getContext(), target, content);
            window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            return window;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    boolean isTargetEmpty() {
        return TextUtils.isEmpty(target);
    }

    /** A screenshot can be attached: there is a provider and a content to put it in. */
    boolean canShare() {
        return shareCallback != null && shareContent != null;
    }

    /**
     * Runs action with the content for platformId: the given content, or the one the share service
     * answers for the target URL.
     */
    void checkBinding(int platformId, Action action) {
        if (isTargetEmpty()) {
            action.execute();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNetworkError();
            return;
        }
        showProgress();
        String url = target + (target.indexOf('?') >= 0 ? "&" : "?") + "platform=" + platformId;
        RequestTask.createWithUrl(context, url).execute(
                new ShareResponseListener(this, new ShareResultForwarder(this, action)));
    }

    /** Gets the content for helper's platform, attaches the screenshot and shares. */
    void shareToPlatform(Context context, ShareHelper helper) {
        checkBinding(helper.platformType, new SharePopupAction(this, helper, context));
    }

    /** Shares shareContent through helper, or opens the Weibo editor with it when edit is set. */
    void shareToPlatform(Context context, ShareHelper helper, boolean edit) {
        if (edit) {
            SNSEditWeiBo.start(context, shareContent);
        } else {
            helper.share(shareContent, null);
        }
        dismissWindow();
    }

    void showProgress() {
        dismissProgress();
        try {
            progressDialog = ProgressDialog.show(context, null, "正在获取分享内容…", true, true);
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    void dismissWindow() {
        dismissProgress();
        if (isShowing()) {
            dismiss();
        }
    }

    void showNetworkError() {
        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    /** Lists phoneNumbers; the one picked is called. */
    void openContactPicker(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setItems(phoneNumbers.toArray(new String[0]), new CallDialogClickListener(this))
                .show();
    }
}
