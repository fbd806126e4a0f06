/*
 * Hands the popup's current content to the com.ralrazo.dialog ShareHelper singleton for the stored
 * context, then dismisses the popup. That ShareHelper is a different class from this package's
 * class of the same name.
 */
package com.nd.android.snsshare;

import android.content.Context;


class ShareToOtherAction implements Action {
        private final Context context;

        ShareToOtherAction(com.nd.android.snsshare.ShareToOtherClickListener sharetootherclicklistener, Context context1) {
            owner = sharetootherclicklistener;
            context = context1;
        }

        public void execute() {
            com.ralrazo.dialog.ShareHelper.getInstance(context).shareContent(context, owner.owner.shareContent);
            owner.owner.dismissWindow();
        }

        final com.nd.android.snsshare.ShareToOtherClickListener owner;
    }
