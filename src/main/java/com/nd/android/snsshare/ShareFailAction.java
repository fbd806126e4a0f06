/*
 * Action posted by PlatformListener on a share error: shows the helper's cancelMessage toast, then
 * deletes the temp image and runs the callback, if any.
 */
package com.nd.android.snsshare;

class ShareFailAction implements Action {
        private final ShareCallback callback;

        ShareFailAction(com.nd.android.snsshare.PlatformListener platformlistener, ShareCallback shareCallback) {
            owner = platformlistener;
            callback = shareCallback;
        }

        public void execute() {
            owner.helper.showCancelToast();
            owner.helper.finishWithCallback(callback);
        }

        final com.nd.android.snsshare.PlatformListener owner;
    }
