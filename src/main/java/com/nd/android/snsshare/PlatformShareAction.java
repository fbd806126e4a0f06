/*
 * Action that shares the popup's current content through the tagged ShareHelper with no callback,
 * then dismisses the popup without waiting for the share result.
 */
package com.nd.android.snsshare;

class PlatformShareAction implements Action {
        private final ShareHelper tag;

        PlatformShareAction(com.nd.android.snsshare.PlatformClickListener platformclicklistener, ShareHelper shareHelper) {
            owner = platformclicklistener;
            tag = shareHelper;
        }

        public void execute() {
            tag.share(owner.owner.shareContent, null);
            owner.owner.dismissWindow();
        }

        final com.nd.android.snsshare.PlatformClickListener owner;
    }
