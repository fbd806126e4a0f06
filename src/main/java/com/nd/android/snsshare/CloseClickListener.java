/*
 * Click handler that closes the owning share popup by calling its dismissWindow method.
 */
package com.nd.android.snsshare;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

        CloseClickListener(SharePopupWindow sharePopupWindow) {
            owner = sharePopupWindow;
        }

        public void onClick(View view) {
            owner.dismissWindow();
        }

        final SharePopupWindow owner;
    }
