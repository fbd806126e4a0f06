/*
 * Action posted by ShareSdkListener when authorization is cancelled; it only deletes the temp
 * image and runs the callback if present, with no toast.
 */
package com.nd.android.snsshare;

class ShareCancelNoticeAction implements Action {
        private final ShareCallback callback;

        ShareCancelNoticeAction(com.nd.android.snsshare.ShareSdkListener sharesdklistener, ShareCallback shareCallback) {
            owner = sharesdklistener;
            callback = shareCallback;
        }

        public void execute() {
            owner.helper.finishWithCallback(callback);
        }

        final com.nd.android.snsshare.ShareSdkListener owner;
    }
