/*
 * Builds ShareSDK ShareParams from ShareContent; ShareHelper.doShare accepts a custom one.
 */
package com.nd.android.snsshare;

import cn.sharesdk.framework.Platform.ShareParams;

public interface ShareParamsBuilder {

    public abstract ShareParams buildParams(ShareContent shareContent);
}
