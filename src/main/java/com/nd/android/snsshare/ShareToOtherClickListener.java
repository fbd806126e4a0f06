/*
 * Click handler that asks the popup to check the binding for the Other platform id. It passes a
 * ShareToOtherAction built with the context given at construction rather than the view's.
 */
package com.nd.android.snsshare;

import android.content.Context;
import android.view.View;

class ShareToOtherClickListener implements View.OnClickListener {
        private final Context context;

        ShareToOtherClickListener(SharePopupWindow sharePopupWindow, Context context1) {
            owner = sharePopupWindow;
            context = context1;
        }

        public void onClick(View view) {
            owner.checkBinding(SharePlatformId.Other.id, new ShareToOtherAction(this, context));
        }

        final SharePopupWindow owner;
    }
