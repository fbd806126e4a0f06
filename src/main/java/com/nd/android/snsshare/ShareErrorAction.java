/*
 * Action posted by ShareSdkListener when authorization fails: shows the helper's cancel message
 * toast, then deletes the temp image and runs the callback if any.
 */
package com.nd.android.snsshare;

class ShareErrorAction implements Action {
        private final ShareCallback callback;

        ShareErrorAction(com.nd.android.snsshare.ShareSdkListener sharesdklistener, ShareCallback shareCallback) {
            owner = sharesdklistener;
            callback = shareCallback;
        }

        public void execute() {
            owner.helper.showCancelToast();
            owner.helper.finishWithCallback(callback);
        }

        final com.nd.android.snsshare.ShareSdkListener owner;
    }
