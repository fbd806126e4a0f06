package com.nd.android.snsshare;

/**
 * The share targets, with the id the share service is asked with (platform=) and the ShareSDK
 * platform name; Other is the system chooser.
 */
enum SharePlatformId {
    SinaWeibo(1, "SinaWeibo"), Wechat(2, "Wechat"), WechatMoments(3, "WechatMoments"), QQ(4, "QQ"), Other(5, null);

    public final int id;
    public final String platformName;

    SharePlatformId(int id, String platformName) {
        this.id = id;
        this.platformName = platformName;
    }
}
