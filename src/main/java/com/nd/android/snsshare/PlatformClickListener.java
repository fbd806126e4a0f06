/*
 * Click handler that reads the ShareHelper from the view's tag and asks the popup to check the
 * binding for its platform type, passing a PlatformShareAction.
 */
package com.nd.android.snsshare;

import android.view.View;

class PlatformClickListener implements View.OnClickListener {

        PlatformClickListener(SharePopupWindow sharePopupWindow) {
            owner = sharePopupWindow;
        }

        public void onClick(View view) {
            ShareHelper item = (ShareHelper) view.getTag();
            owner.checkBinding(item.platformType, new PlatformShareAction(this, item));
        }

        final SharePopupWindow owner;
    }
