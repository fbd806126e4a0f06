/*
 * Action posted by PlatformListener on share completion: shows the success toast, then deletes the
 * temp image and runs the callback if any.
 */
package com.nd.android.snsshare;

class ShareSuccessAction implements Action {
        private final ShareCallback callback;

        ShareSuccessAction(com.nd.android.snsshare.PlatformListener platformlistener, ShareCallback shareCallback) {
            owner = platformlistener;
            callback = shareCallback;
        }

        public void execute() {
            owner.helper.showSuccessToast();
            owner.helper.finishWithCallback(callback);
        }

        final com.nd.android.snsshare.PlatformListener owner;
    }
