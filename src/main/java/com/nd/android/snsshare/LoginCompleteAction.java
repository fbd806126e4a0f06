/*
 * Runs after the authorization attempt ends, whether it completed, was cancelled or failed. It
 * therefore re-checks isAuthorized and shares through the popup only then.
 */
package com.nd.android.snsshare;

class LoginCompleteAction implements ShareCallback {
        private final ShareHelper tag;

        LoginCompleteAction(com.nd.android.snsshare.LoginClickListener loginclicklistener, ShareHelper shareHelper) {
            owner = loginclicklistener;
            tag = shareHelper;
        }

        public void execute() {
            if (tag.isAuthorized())
                owner.owner.shareToPlatform(owner.owner.context, tag);
        }

        final com.nd.android.snsshare.LoginClickListener owner;
    }
