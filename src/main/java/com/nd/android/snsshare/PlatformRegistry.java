/*
 * Builds a configured ShareHelper for Sina Weibo, WeChat, WeChat Moments or QQ, and initializes
 * ShareSDK once before the first helper is made. Every factory goes through create, which sets the
 * platform's ShareSDK name and its numeric id on the helper. The app-based platforms also go
 * through createWithApp, which adds an installed-app check and a not-installed message and turns
 * authorization off. Sina Weibo instead requires authorization and gets a 140-character limit.
 */
package com.nd.android.snsshare;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.ShareSDK;

/**
 * Builds the ShareHelper of each platform the app shares to. Sina Weibo signs in through ShareSDK
 * first; WeChat, its Moments and QQ need their app installed.
 */
public class PlatformRegistry {
    private static boolean sdkInitialized;

    public static synchronized void ensureSdkInit(Context context) {
        // The flag is set only after initSDK returns, so an init that throws is tried again on the
        // next call; the application context is passed so the SDK holds no activity.
        if (!sdkInitialized) {
            ShareSDK.initSDK(context.getApplicationContext());
            sdkInitialized = true;
        }
    }

    private static ShareHelper create(Context context, String name, SharePlatformId platform, boolean requiresAuth) {
        ensureSdkInit(context);
        ShareHelper helper = new ShareHelper(context, name, platform.platformName, requiresAuth);
        helper.platformType = platform.id;
        return helper;
    }

    private static ShareHelper createWithApp(Context context, String name, SharePlatformId platform, String appPackage) {
        ShareHelper helper = create(context, name, platform, false);
        helper.preChecker = new InstalledChecker(appPackage);
        helper.failMessage = "未安装" + name + "客户端，无法分享";
        return helper;
    }

    public static ShareHelper createSinaWeibo(Context context) {
        ShareHelper helper = create(context, "新浪微博", SharePlatformId.SinaWeibo, true);
        helper.maxLength = 140;
        helper.failMessage = "分享到新浪微博失败";
        return helper;
    }

    public static ShareHelper createWechat(Context context) {
        return createWithApp(context, "微信", SharePlatformId.Wechat, "com.tencent.mm");
    }

    public static ShareHelper createWechatMoments(Context context) {
        ShareHelper helper = createWithApp(context, "微信", SharePlatformId.WechatMoments, "com.tencent.mm");
        // failMessage was already built from the WeChat name, so the Moments not-installed message
        // still names the WeChat app, while the helper's shown name becomes Moments.
        helper.name = "朋友圈";
        return helper;
    }

    public static ShareHelper createQq(Context context) {
        return createWithApp(context, "QQ", SharePlatformId.QQ, "com.tencent.mobileqq");
    }

    /** Allows a share only when the platform's app is installed; gets the Context, answers a Boolean. */
    static class InstalledChecker implements PreShareChecker {
        private final String appPackage;

        InstalledChecker(String appPackage) {
            this.appPackage = appPackage;
        }

        @Override
        public Object apply(Object context) {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which gives FALSE; any other exception, or an argument that is not a Context
            // (ClassCastException), propagates.
            try {
                ((Context) context).getPackageManager().getPackageInfo(appPackage, 0);
                return Boolean.TRUE;
            } catch (PackageManager.NameNotFoundException e) {
                return Boolean.FALSE;
            }
        }
    }
}
