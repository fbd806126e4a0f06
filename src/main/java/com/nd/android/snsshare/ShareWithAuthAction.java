/*
 * Shares the popup's current content through the tagged ShareHelper with no callback, which may
 * authorize first, then dismisses the popup without waiting for the result.
 */
package com.nd.android.snsshare;

class ShareWithAuthAction implements Action {
        private final ShareHelper tag;

        ShareWithAuthAction(com.nd.android.snsshare.ShareWithAuthClickListener sharewithauthclicklistener, ShareHelper shareHelper) {
            owner = sharewithauthclicklistener;
            tag = shareHelper;
        }

        public void execute() {
            tag.share(owner.owner.shareContent, null);
            owner.owner.dismissWindow();
        }

        final com.nd.android.snsshare.ShareWithAuthClickListener owner;
    }
