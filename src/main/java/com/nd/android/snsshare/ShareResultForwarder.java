/*
 * On success it stores the received content as the popup's shareContent before running the pending
 * action, so the action sees it; failures are ignored.
 */
package com.nd.android.snsshare;

class ShareResultForwarder implements ShareResultCallback {
        private final Action action;

        ShareResultForwarder(SharePopupWindow sharePopupWindow, Action action1) {
            owner = sharePopupWindow;
            action = action1;
        }

        public void onResult(boolean flag, ShareContent sharecontent) {
            if (flag) {
                owner.shareContent = sharecontent;
                action.execute();
            }
        }

        final SharePopupWindow owner;
    }
