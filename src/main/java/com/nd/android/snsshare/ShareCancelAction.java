/*
 * Action posted by PlatformListener on cancel: deletes the helper's temp image and runs the
 * callback if any, showing no toast.
 */
package com.nd.android.snsshare;

class ShareCancelAction implements Action {
        private final ShareCallback callback;

        ShareCancelAction(com.nd.android.snsshare.PlatformListener platformlistener, ShareCallback shareCallback) {
            owner = platformlistener;
            callback = shareCallback;
        }

        public void execute() {
            owner.helper.finishWithCallback(callback);
        }

        final com.nd.android.snsshare.PlatformListener owner;
    }
