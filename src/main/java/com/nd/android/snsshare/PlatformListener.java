/*
 * Receives ShareSDK share results and posts a matching action to the helper's handler. Cancel
 * finishes quietly, completion shows the success toast, and an error shows the cancel message
 * toast. Each path then deletes the temp image and runs the callback, if any.
 */
package com.nd.android.snsshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PlatformListener implements PlatformActionListener {
        private final ShareCallback callback;

        PlatformListener(ShareHelper shareHelper, ShareCallback shareCallback) {
            helper = shareHelper;
            callback = shareCallback;
        }

        public void onCancel(Platform platform, int i) {
            helper.post(new ShareCancelAction(this, callback));
        }

        public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
            helper.post(new ShareSuccessAction(this, callback));
        }

        public void onError(Platform platform, int i, Throwable throwable) {
            helper.post(new ShareFailAction(this, callback));
        }

        final ShareHelper helper;
    }
