/*
 * Listens to a platform during authorization and posts the outcome to the helper's handler.
 * Completion with pending content calls doShare directly, which swaps in a PlatformListener for
 * the share itself. Completion with null content, as from ShareHelper.authorize, just finishes and
 * runs the callback. Cancel and error finish too, and error also shows the cancel message toast.
 */
package com.nd.android.snsshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareSdkListener implements PlatformActionListener {

        private final ShareContent content;
        private final ShareCallback callback;

        ShareSdkListener(ShareHelper shareHelper, ShareContent shareContent1, ShareCallback shareCallback) {
            helper = shareHelper;
            content = shareContent1;
            callback = shareCallback;
        }

        public void onCancel(Platform platform, int i) {
            helper.post(new ShareCancelNoticeAction(this, callback));
        }

        public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
            boolean flag;
            if (content == null)
                flag = true;
            else
                flag = false;
            if (flag) {
                helper.post(new ShareCompleteAction(this, callback));
            } else {
                helper.doShare(content, callback);
            }
        }

        public void onError(Platform platform, int i, Throwable throwable) {
            helper.post(new ShareErrorAction(this, callback));
        }

        final ShareHelper helper;
    }
