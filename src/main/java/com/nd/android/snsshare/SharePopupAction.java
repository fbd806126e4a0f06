/*
 * Shares to the tagged platform through the popup. When canShare is true, it first replaces the
 * content image with shareCallback.get(). The third shareToPlatform argument is true only for
 * SinaWeibo with isTargetEmpty.
 */
package com.nd.android.snsshare;

import android.content.Context;

class SharePopupAction implements Action {
        private final Context context;
        private final ShareHelper tag;

        SharePopupAction(SharePopupWindow sharePopupWindow, ShareHelper shareHelper, Context context1) {
            owner = sharePopupWindow;
            tag = shareHelper;
            context = context1;
        }

        public void execute() {
            boolean flag = false;
            if (tag.platformType == SharePlatformId.SinaWeibo.id && owner.isTargetEmpty())
                flag = true;
            if (owner.canShare())
                owner.shareContent.image = owner.shareCallback.get();
            owner.shareToPlatform(context, tag, flag);
        }

        final SharePopupWindow owner;
    }
