/*
 * Click handler that asks the owning popup to open the contact picker, using the tapped view's
 * context.
 */
package com.nd.android.snsshare;

import android.view.View;

class ShareMenuClickListener implements View.OnClickListener {

        ShareMenuClickListener(SharePopupWindow sharePopupWindow) {
            owner = sharePopupWindow;
        }

        public void onClick(View view) {
            owner.openContactPicker(view.getContext());
        }

        final SharePopupWindow owner;
    }
