/*
 * Wraps one ShareSDK platform with its name, type, content mode and messages, and drives a share
 * from request to result. share picks the path. A platform that needs auth but lacks a valid
 * session authorizes first, and ShareSdkListener calls doShare once that completes with content
 * pending. Other platforms run the optional precondition and either share or show the fail toast.
 * doShare registers a PlatformListener, builds params with the custom or default builder, sends
 * them and logs an analytics event. Results come back as Actions posted to the handler and end in
 * finishWithCallback.
 */
package com.nd.android.snsshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac2.AppFolderUtils;

public class ShareHelper {

    public String name;
    public int platformType;
    public ShareContentType contentType;
    public boolean requiresAuth;
    public PreShareChecker preChecker;
    public int statCode = 0;
    private Platform platform;
    private Context context;
    /**
     * Built in the constructor over HandlerCallback, so it is bound to the constructing thread's
     * looper, where posted actions run.
     */
    public Handler handler;
    public boolean notifyEnabled = false;
    public String failMessage;
    public boolean silentMode = false;
    public int maxLength;
    public boolean callbackImmediately = false;
    public boolean useImageData = true;
    public String tempImageName = "sharetmpimage";
    public ShareParamsBuilder paramsFactory = null;
    public BitmapProcessor imageProcessor = null;
    public String cancelMessage = "分享失败";
    public String successMessage = "分享成功";

    public ShareHelper(Context context, String name, String platformName, boolean requiresAuth) {
        this.requiresAuth = false;
        this.name = name;
        this.context = context;
        // With a null platformName the platform stays null; hasPlatform lets callers detect this.
        if (platformName != null) {
            platform = ShareSDK.getPlatform(context, platformName);
        }
        this.requiresAuth = requiresAuth;
        handler = new Handler(new HandlerCallback(this));
    }

    private void authorizeThenShare(ShareContent shareContent, ShareCallback shareCallback) {
        platform.setPlatformActionListener(new ShareSdkListener(this, shareContent, shareCallback));
        platform.authorize();
    }

    public ShareContentType getContentType(ShareContent shareContent) {
        return contentType;
    }

    public void saveTempImage(Bitmap bitmap) {
        AppFolderUtils.saveBitmap(bitmap, tempImageName);
    }

    /**
     * With requiresAuth set, the precondition is skipped. E.g. with requiresAuth false and a
     * checker returning false, failMessage is toasted and nothing is sent.
     */
    public void share(ShareContent shareContent, ShareCallback shareCallback) {
        if (requiresAuth && !platform.isValid())
            authorizeThenShare(shareContent, shareCallback);
        else if (requiresAuth || checkPrecondition())
            doShare(shareContent, shareCallback);
        else
            showFailToast();
    }

    /**
     * Always queued through the handler, so the action runs later on the handler's thread, never
     * inline.
     */
    public void post(Action action) {
        Message message = new Message();
        message.obj = action;
        handler.sendMessage(message);
    }

    public void finishWithCallback(ShareCallback shareCallback) {
        // The temp image is deleted before the callback runs, on every outcome path that reaches
        // here.
        deleteTempImage();
        if (shareCallback != null) {
            shareCallback.execute();
        }
    }

    public boolean isAuthorized() {
        return !requiresAuth ? true : platform.isValid();
    }

    public void doShare(ShareContent shareContent, ShareCallback shareCallback) {
        // with callbackImmediately the callback runs right after the request, not on the platform result
        ShareCallback listenerCallback = callbackImmediately ? null : shareCallback;
        platform.setPlatformActionListener(new PlatformListener(this, listenerCallback));
        // A custom paramsFactory replaces DefaultParamsBuilder entirely.
        ShareParamsBuilder shareParamsBuilder = paramsFactory != null ? paramsFactory : newDefaultParamsBuilder();
        platform.share(shareParamsBuilder.buildParams(shareContent));
        // The event is logged once the request is sent, before any result arrives.
        CalendarAnalytics.trackEvent(context, statCode);
        if (callbackImmediately && shareCallback != null)
            shareCallback.execute();
    }

    public void authorize(ShareCallback shareCallback) {
        // Null content makes ShareSdkListener only finish on completion instead of sharing.
        authorizeThenShare(null, shareCallback);
    }

    public boolean hasPlatform() {
        return platform != null;
    }

    public String getTempImagePath() {
        return AppFolderUtils.getFilePath(tempImageName);
    }

    public void deleteTempImage() {
        AppFolderUtils.deleteFile(getTempImagePath());
    }

    public boolean checkPrecondition() {
        // The checker receives the context, and its result is unboxed as a Boolean.
        return preChecker == null ? true : (Boolean) preChecker.apply(context);
    }

    public void showFailToast() {
        Toast.makeText(context.getApplicationContext(), failMessage, Toast.LENGTH_SHORT).show();
    }

    public void showCancelToast() {
        Toast.makeText(context.getApplicationContext(), cancelMessage, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast() {
        Toast.makeText(context.getApplicationContext(), successMessage, Toast.LENGTH_SHORT).show();
    }

    public ShareParamsBuilder newDefaultParamsBuilder() {
        return new DefaultParamsBuilder(this);
    }


}
