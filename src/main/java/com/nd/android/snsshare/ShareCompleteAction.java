/*
 * Action posted by ShareSdkListener when authorization completes with no content pending; it
 * deletes the temp image and runs the callback, if any.
 */
package com.nd.android.snsshare;

class ShareCompleteAction implements Action {
        private final ShareCallback callback;

        ShareCompleteAction(com.nd.android.snsshare.ShareSdkListener sharesdklistener, ShareCallback shareCallback) {
            owner = sharesdklistener;
            callback = shareCallback;
        }

        public void execute() {
            owner.helper.finishWithCallback(callback);
        }

        final com.nd.android.snsshare.ShareSdkListener owner;
    }
